/*
 * Declares the ordered set of quizzes for one category, with lookup by index or id, next and
 * previous navigation, and clear counts. It also persists state through SharedPreferences. The
 * factory reads the app type's quizEnabled flag to choose between DefaultQuizCategoryQuizzes and
 * NullQuizCategoryQuizzes, and both are built from the same context and category.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences

import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

import services.AppServices

abstract class QuizCategoryQuizzes {

    abstract fun get(at: Int): Quiz?
    abstract fun getNextOf(quiz: Quiz): Quiz?
    abstract fun getPrevOf(quiz: Quiz): Quiz?
    abstract fun indexOf(quiz: Quiz): Int
    abstract fun findQuizByID(quizID: String): Quiz?

    abstract val loadedQuizzes: List<Quiz>

    abstract val testQuiz: TestQuiz

    abstract val first: Quiz?
    abstract val last: Quiz?
    abstract val nullQuiz: NullQuiz

    abstract val lastUncleared: Quiz?
    abstract val specialQuiz: Quiz

    abstract val clearedCount: Int
    abstract val isClear: Boolean

    abstract val quizCategory: QuizCategory
    abstract val size: Int
    /**
     * load reads from SharedPreferences and takes an optional CSVIDMigration, so callers without a
     * migration pass null. save only receives an Editor supplied by the caller.
     */
    abstract fun load(migration: CSVIDMigration?, pref: SharedPreferences)
    abstract fun save(editor: SharedPreferences.Editor)
    abstract fun reset()
    abstract fun random(): Quiz?

    companion object {
        fun createQuizCategoryQuizzes(context: Context, quizCategory: QuizCategory): QuizCategoryQuizzes {
            return if (AppServices.appInfo().appType.quizEnabled) DefaultQuizCategoryQuizzes(context, quizCategory)
            else NullQuizCategoryQuizzes(context, quizCategory)
        }
    }
}
