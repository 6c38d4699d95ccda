/*
 * Serves as the quizzes object for a category with no quiz list. Lookups return null or -1, and
 * load, save and reset do nothing. size, lastUncleared, clearedCount and isClear keep their
 * initial values, since their setters are private and nothing here assigns them. A
 * QuizCategoryTestQuiz is still built for the category, so testQuiz behaves like a real one.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences

import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizCategoryTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

class NullQuizCategoryQuizzes(
    context: Context,
    override val quizCategory: QuizCategory
) : QuizCategoryQuizzes() {

    override var size = 0
        private set

    override val loadedQuizzes: List<Quiz>
        get() = listOf()

    override val testQuiz: TestQuiz = QuizCategoryTestQuiz(context, quizCategory)

    override val nullQuiz = NullQuiz(quizCategory)

    /**
     * With no random or list quiz available, the special quiz is the category's NullQuiz.
     */
    override val specialQuiz: Quiz = nullQuiz

    override fun indexOf(quiz: Quiz): Int {
        return -1
    }

    override val first: Quiz?
        get() = null

    override val last: Quiz?
        get() = null

    override fun get(at: Int): Quiz? {
        return null
    }

    override fun findQuizByID(quizID: String): Quiz? {
        return null
    }

    override fun getPrevOf(quiz: Quiz): Quiz? {
        return null
    }

    override fun getNextOf(quiz: Quiz): Quiz? {
        return null
    }

    override var lastUncleared: Quiz? = null
        private set

    override var clearedCount = 0
        private set

    /**
     * This stays false, unlike the list-based implementation, where an empty list counts as clear.
     */
    override var isClear = false
        private set

    override fun load(migration: CSVIDMigration?, pref: SharedPreferences) {}

    override fun save(editor: SharedPreferences.Editor) {
    }

    override fun reset() {}

    override fun random(): Quiz? {
        return null
    }
}
