/*
 * Builds a one-off quiz from an explicit list of questions. Its category and title come from the
 * first question, and its id is "specified_quiz_" plus that question's id. Asking for the next,
 * previous or same quiz returns the same instance, and the next button, retry ad and question
 * recording are off.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

import services.AppServices

/**
 * An empty list makes first() throw NoSuchElementException while the superclass arguments are
 * being evaluated.
 */
class SpecifiedQuiz(questions: List<Question>)
    : Quiz(questions.first().quizCategory, "specified_quiz_" + questions.first().id, questions.first().title, "",
        R.drawable.qk_challenge_list_test_quiz, questions.size, "", questions)
{

    override val hasNextButton: Boolean = false
    override val hasRetryAd: Boolean = false
    override val questionRecordable: Boolean = false

    constructor(question: Question) : this(listOf(question))

    val questionIds: List<String>
        get() = questions.map { it.id }

    override fun nextQuiz(): Quiz? {
        return this
    }

    override fun prevQuiz(): Quiz? {
        return this
    }

    // 同じ問題を次に解く：今は単にthisを返す
    override fun sameQuiz(): Quiz? {
        return this
    }

    companion object {
        /**
         * Resolves the paths in order. The first unknown path throws IllegalArgumentException, so
         * no partial quiz is ever returned.
         */
        fun makeSpecifiedQuizFrom(questionPaths: List<String>): SpecifiedQuiz {
            val questions: List<Question> = questionPaths.map { path ->
                AppServices.model().findQuestionByQuestionPath(path)
                    ?: throw IllegalArgumentException("question" + path + " does not exist.")
            }
            return SpecifiedQuiz(questions)
        }
    }
}
