/*
 * Wraps an existing quiz as its own quiz, with an id made of a fixed prefix and the source id, no
 * instruction and no quiz list. Its questions come from the source quiz. Next, previous and
 * same-quiz navigation all return this wrapper, so a retry stays on it. The top, next and retry-ad
 * buttons are turned off and answers are recorded.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz

class DeepLinkQuiz(
    val sourceQuiz: Quiz
) : Quiz(
    sourceQuiz.quizCategory,
    "todays_deep_link_quiz${sourceQuiz.id}",
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "",
    listOf()
) {
    override val hasGotoTopButton: Boolean
        get() = false
    override val hasNextButton: Boolean
        get() = false
    override val hasRetryAd: Boolean
        get() = false
    override val questionRecordable: Boolean
        get() = true

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question>
        = sourceQuiz.challengeQuestions(count, isOrdered)

    override fun nextQuiz(): Quiz = this

    override fun prevQuiz(): Quiz = this

    override fun sameQuiz(): Quiz = this
}
