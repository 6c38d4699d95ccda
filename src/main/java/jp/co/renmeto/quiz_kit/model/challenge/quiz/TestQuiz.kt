/*
 * Builds a test quiz over a whole study object: up to ten questions drawn at random from anywhere
 * in it, with the title and short name showing that capped count (25 questions shows 10, 4 shows
 * 4). Next, previous and retry all return itself, so each play redraws from the same pool.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject

/**
 * テストクイズ
 */
open class TestQuiz protected constructor(context: Context, val parentStudyObject: StudyObject, quizCategory: QuizCategory) : Quiz(
    quizCategory,
    "TEST_QUIZ_" + parentStudyObject.id,
    context.getString(R.string.qk_study_object_test_quiz, parentStudyObject.questionsCount.coerceAtMost(DEFAULT_TEST_QUIZ_ANSWER_COUNT)), "", R.drawable.qk_challenge_list_test_quiz,
    minOf(parentStudyObject.questionsCount, DEFAULT_TEST_QUIZ_ANSWER_COUNT), "", emptyList()
) {
    override val shortName = context.getString(R.string.qk_study_object_test_quiz_br, parentStudyObject.questionsCount.coerceAtMost(DEFAULT_TEST_QUIZ_ANSWER_COUNT))

    override val hasRetryAd: Boolean = true

    override val questionRecordable: Boolean = false

    override val hasNextButton = false

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        // The count and isOrdered arguments are ignored; the size comes from answerCount, and a
        // zero answerCount returns an empty list at once.
        val count0: Int = answerCount
        val list = ArrayList<String>(count0)
        val result = ArrayList<Question>(count0)
        // Questions whose id was already drawn are skipped until more than count0 * 100 draws have
        // been made, after which any draw is accepted, so the loop ends even when the pool has too
        // few distinct questions; with 10 wanted, repeats are allowed from draw 1001.
        val maxCount: Int = count0 * 100
        var i = 0
        while (result.size < count0) {
            val question: Question = parentStudyObject.questionAtRandom()
            val index = question.id
            if (!list.contains(index) || maxCount < i) {
                list.add(index)
                result.add(question)
            }
            i++
        }
        return result
    }

    override fun nextQuiz(): Quiz? {
        return this
    }

    override fun prevQuiz(): Quiz? {
        return this
    }

    override fun sameQuiz(): Quiz? {
        return this
    }

    companion object {
        private const val DEFAULT_TEST_QUIZ_ANSWER_COUNT: Int = 10
    }
}
