/*
 * Supplies questions one at a time for a category, with a total count and optional
 * survival-challenge settings.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

interface QuestionGenerator {
    fun next(quizCategory: QuizCategory): Question
    val questionsCount: Int
    val survivalChallengeParam: SurvivalChallengeParam?
}
