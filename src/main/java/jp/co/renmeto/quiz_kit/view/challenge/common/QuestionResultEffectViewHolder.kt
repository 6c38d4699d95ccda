/*
 * Abstract holder for an answer-result effect view that wraps a root ViewGroup and its context.
 * Subclasses expose the next, microphone and share buttons and implement question setup, effect
 * display and manual-next mode.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

abstract class QuestionResultEffectViewHolder(view: ViewGroup) {

    val view: ViewGroup
    val context: Context
    abstract val nextButton: View?

    var nextButtonEnabled: Boolean = true
        get() = field


    abstract val questionMicrophoneButton: View?

    abstract val questionShareButton: View?

    init {
        this.context = view.context
        this.view = view
    }


    /**
     * Inflates without a parent, so the layout root's own layout attributes are not applied, then
     * wraps the result through the primary constructor.
     */
    constructor(challengeActivity: ChallengeActivity, layoutID: Int) : this(LayoutInflater.from(challengeActivity).inflate(layoutID, null, false) as ViewGroup) {

    }


    open abstract fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?)

    open abstract fun showEffect(challenge: Challenge, userAnswer: UserAnswer)

    open abstract fun setIsManualNext(isManualNext: Boolean)

}
