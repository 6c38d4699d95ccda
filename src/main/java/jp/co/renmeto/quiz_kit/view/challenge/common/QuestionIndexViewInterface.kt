/*
 * Callbacks for the question index view: refresh its index from a challenge, and show the result
 * of one user answer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

interface QuestionIndexViewInterface {

    fun indexViewUpdateIndex(challenge: Challenge)

    fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer)
}
