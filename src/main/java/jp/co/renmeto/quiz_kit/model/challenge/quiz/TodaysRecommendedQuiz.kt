/*
 * Wraps another quiz under its own id, copying its category, name, image and answer count, and
 * requests its questions with isOrdered forced to true. It shows a go-to-top button instead of
 * next, has no retry ad, records no questions, and next, previous and retry all return itself.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz

class TodaysRecommendedQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_recommended_quiz_" + sourceQuiz.id, sourceQuiz.name,
    "", sourceQuiz.imageResID,
    sourceQuiz.answerCount, "", emptyList()
) {
    override val hasGotoTopButton: Boolean = true

    override fun nextQuiz(): Quiz? {
        return this
    }

    override val hasNextButton: Boolean = false

    override fun prevQuiz(): Quiz? {
        return this
    }

    override fun sameQuiz(): Quiz? {
        return this
    }

    override val questionRecordable: Boolean = false
    override val hasRetryAd: Boolean = false

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        return sourceQuiz.challengeQuestions(count, true)
    }
}
