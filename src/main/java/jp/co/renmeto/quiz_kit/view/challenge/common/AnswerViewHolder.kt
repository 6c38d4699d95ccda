/*
 * Contract for a view that shows a user's answer within a challenge and is told when its question
 * is left.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

interface AnswerViewHolder {
    val view: View
    fun setUserAnswer(challenge: Challenge, userAnswer: UserAnswer)

    fun onOutQuestion()
}
