/*
 * Represents a quiz that, whenever questions are requested, hands the request to one quiz drawn at
 * random from its category, so repeated plays mix that category's quizzes. It records neither
 * questions nor the quiz, shows a retry ad, and next, previous and retry all return itself.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * ランダムクイズ
 */
class RandomQuiz(context: Context, quizCategory: QuizCategory) : Quiz(
    quizCategory,
    "Random_QUIZ_" + quizCategory.id, context.getString(R.string.qk_feature_test_quiz_random_quiz), "", R.drawable.qk_challenge_list_test_quiz,
    1, "", emptyList()
) {
    override val shortName = context.getString(R.string.qk_feature_test_quiz_random_quiz)

    override val hasRetryAd: Boolean = true

    override val questionRecordable: Boolean = false

    override val hasNextButton = false

    override val quizRecordable: Boolean = false

    /**
     * Count and order pass straight to the drawn quiz; a null draw yields no questions.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        return quizCategory.quizzes.random()?.challengeQuestions(count, isOrdered) ?: emptyList()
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
}
