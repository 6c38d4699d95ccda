/*
 * Presents the bookmarked questions of one quiz category as a separate study object, whose id is
 * the category id with "_bookmarks" appended. The bookmarked list is cached and rebuilt lazily
 * from the category's loaded questions whenever isUpdated is set, which setIsBookmarked and
 * toggleIsBookmarked both do. Display names format the current bookmark count into localized
 * patterns, and createQuiz wraps the current list in a bookmarks quiz.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import app.resource.AppUtils

class QuizCategoryBookmarks(context: Context, val quizCategory: QuizCategory): StudyObject(
    quizCategory.id + "_bookmarks", "", "",
    imageResID = 0
) {
    override val intentSerialIDName =  ""

    override val logName = "quiz_category_bookmarks"

    val cachedQestions: MutableList<Question> = mutableListOf()

    val nameSeed = context.getString(R.string.qk_feature_bookmarks_title)

    val shortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br)

    val quizName = context.getString(R.string.qk_feature_bookmarks)

    /**
     * Cachedの内容を更新する必要があるかどうか
     */
    var isUpdated = true

    /**
     * Read once when this object is built, so later changes to the category score do not show up
     * here; maxScore works the same way.
     */
    override val score: Int = quizCategory.score

    override val maxScore: Int = quizCategory.maxScore

    override val name: String
        get() {
            // The resource string is a format pattern that receives the bookmark count; reading
            // questionsCount can trigger a cache rebuild.
            return String.format(nameSeed, questionsCount)
        }

    override val shortName: String
        get() {
            return String.format(shortNameSeed, questionsCount)
        }

    override val questionsCount: Int
        get() {
            return questions.count()
        }

    override val challengedQuestionsCount: Int
        get() = 0

    override val clearedQuestionsCount: Int
        get() = 0

    /**
     * QuizCategory#questions の読み込み済み問題のうち
     * bookmarkフラグが立っている問題だけを集めて返す（結果はキャッシュされる）
     */
    val questions: MutableList<Question>
        get() {
            // The same list instance is cleared and refilled, so a caller holding an earlier
            // result sees it change after the next rebuild.
            return if (isUpdated) {
                cachedQestions.clear()
                for (question in quizCategory.questions.loadedQuestions) {
                    if (question.isBookmarked) {
                        cachedQestions += question
                    }
                }
                isUpdated = false

                cachedQestions
            } else {
                cachedQestions
            }
        }

    fun createQuiz(context: Context): Quiz {
        return QuizCategoryBookmarksQuiz(context, this, quizName)
    }

    fun setIsBookmarked(question: Question, isBookmarked: Boolean) {
        // Marks the cache stale. Bookmark flags changed without going through here are not picked
        // up until isUpdated is set.
        question.isBookmarked = isBookmarked
        isUpdated = true
    }

    fun toggleIsBookmarked(question: Question) {
        setIsBookmarked(question, !(question.isBookmarked))
    }

    override fun reset() {
    }

    override fun questionAtRandom(): Question {
        // Throws NoSuchElementException when nothing is bookmarked, as random does on an empty
        // collection.
        return this.questions.random(AppUtils.random)
    }
}
