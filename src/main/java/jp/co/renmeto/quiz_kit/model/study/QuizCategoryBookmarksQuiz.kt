/*
 * Wraps a category's bookmarked questions as a single quiz. Its question list is copied with
 * toList at construction, so later bookmark changes need a new instance from
 * QuizCategoryBookmarks.createQuiz. Navigation never leaves this quiz: next, previous and same all
 * return it. Question recording and record-time display are switched off.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryBookmarksQuiz(context: Context, val quizCategoryBookmarks: QuizCategoryBookmarks, name: String): Quiz(context,
    quizCategoryBookmarks.quizCategory,
    "",
    name,
    "",
    "",
    quizCategoryBookmarks.questionsCount,
    "",
    quizCategoryBookmarks.questions.toList()) {

    override val hasNextButton = false

    override val hasRetryAd = true

    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message

    override val clearedQuestionsCount: Int = 0

    override val questionsCount: Int = 0

    override val isShowRecordTimeOnChallengeResult = false

    override val questionRecordable = false

    override fun nextQuiz(): QuizCategoryBookmarksQuiz? {
        return this
    }

    override fun prevQuiz(): QuizCategoryBookmarksQuiz? {
        return this
    }

    override fun sameQuiz(): QuizCategoryBookmarksQuiz? {
        return this
    }

    val challengeQuestions: List<Question>
        get() = questions
}
