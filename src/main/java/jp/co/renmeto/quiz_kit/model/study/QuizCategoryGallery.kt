/*
 * Adds a gallery entry for a quiz category, using the category's description in both text slots, a
 * fixed gallery image and an empty id. It holds no questions of its own, so its counts are zero.
 * Score and maxScore are copied from the category once at construction, and random questions come
 * from the category.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryGallery(val quizCategory: QuizCategory, val enabled: Boolean):
    StudyObject("", quizCategory.description, quizCategory.description, imageResID = R.drawable.qk_challenge_list_gallery) {

    override val intentSerialIDName: String = ""

    override val logName = "quiz_category_galleries"

    override val challengedQuestionsCount: Int = 0

    override val clearedQuestionsCount: Int = 0

    override val questionsCount: Int = 0

    override val score: Int = quizCategory.score

    override val maxScore: Int = quizCategory.maxScore

    override fun questionAtRandom(): Question {
        return quizCategory.questionAtRandom()
    }

    override fun reset() {
    }
}
