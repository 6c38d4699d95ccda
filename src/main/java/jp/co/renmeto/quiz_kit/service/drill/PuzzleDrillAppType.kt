/*
 * Drill app type that turns off the review request on challenge results, and picks
 * R.string.qk_manten for quizzes with more than one answer and R.string.qk_correct otherwise.
 */
package jp.co.renmeto.quiz_kit.service.drill

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz

class PuzzleDrillAppType : DrillAppType() {
    override val isRequestReviewOnChallengeResult: Boolean
        get() = false

    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        if (quiz.answerCount > 1) {
            return R.string.qk_manten
        } else {
            return R.string.qk_correct
        }
    }
}
