/*
 * Builds a five-question quiz on a randomly chosen category whose answers are not written back to
 * the questions.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz

import services.AppServices

class QuickStartQuiz : Quiz(
    AppServices.model().quizCategoryAtRandom, "quick_start_quiz", "クイックスタート", "", 0, 5, "", listOf()
) {
    override val questionRecordable: Boolean
        get() = false

    /**
     * Draws answerCount (5) random questions from the category, whatever count and isOrdered say.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> =
        quizCategory.questions.getRandomQuestions(answerCount)

    fun hasNextButton(): Boolean = false
}
