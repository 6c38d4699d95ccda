/*
 * Checks content loading and the Model's lookups and saved progress against the bundled test
 * resources, using the Robolectric application. The CSV test reads a raw resource directly. The
 * other tests go through AppServices.model(); the save test builds a fresh Model from the same
 * context and app id, so only what saveQuiz persisted can carry over.
 */
package jp.co.renmeto.quiz_kit

import app.resource.CsvResourceLoader
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun csvRowsSkipTheHeaderAndKeepQuotedCommas() {
        // The mapper keeps each row's cells as a list; the header row is not among the rows
        // returned.
        val rows = CsvResourceLoader.loadRows(context, R.raw.quiz_kit_subject_groups) { row, _ -> row.toList() }
        assertEquals(listOf("shogakko", "chugakko"), rows.map { it[0] })
        // The fifth column was quoted in the file, so its comma stays inside one field.
        assertEquals("sansu,rika", rows[0][4])
    }

    @Test
    fun modelFindsContentByIdAndPicksTheAppMenuFirst() {
        val model = AppServices.model()
        assertEquals(listOf("sansu", "rika"), model.findSubjectGroupByID("shogakko")!!.subjects.map { it.id })
        // assertSame checks that parent links point to the very instances the model returns, not
        // to copies.
        assertSame(model.findSubjectGroupByID("shogakko"), model.findSubjectByID("rika")!!.subjectGroup)
        assertSame(model.findSubjectByID("sansu"), model.findQuizCategoryByID("sansu_keisan")!!.subject)
        assertEquals("keisan_1", model.findQuestionByID("keisan_1_1")!!.quizID)
        // An unknown id gives null rather than throwing.
        assertNull(model.findQuizCategoryByID("nothing"))
        assertTrue(model.hasStudyApp && model.hasStudySubjectGroup && model.hasStudySubject)
        assertEquals(DrillStudyAppActivity::class.java, AppServices.appInfo().appType.studyActivityClass())
    }

    @Test
    fun savedProgressIsReadBackAndResetClearsIt() {
        val model = AppServices.model()
        val quiz = model.findQuizCategoryByID("sansu_keisan")!!.quizzes.findQuizByID("keisan_1")!!
        quiz.addMantenCount()
        model.findQuestionByID("keisan_1_1")!!.apply { isChallenged = true; isCleared = true }
        // saveQuiz must run before the reload; the changes above are only in memory until then.
        model.saveQuiz()

        // A new Model reads everything from storage, so these assertions see only persisted
        // progress.
        val reloaded = Model(context, AppServices.appInfo().id)
        assertEquals(1, reloaded.findQuizCategoryByID("sansu_keisan")!!.quizzes.findQuizByID("keisan_1")!!.mantenCount)
        assertTrue(reloaded.findQuestionByID("keisan_1_1")!!.isCleared)
        // Marking one question cleared raises its category's cleared count to 1.
        assertEquals(1, reloaded.findQuizCategoryByID("sansu_keisan")!!.clearedQuestionsCount)

        reloaded.reset()
        // reset alone is not enough; it too must be saved for a new Model to see it.
        reloaded.saveQuiz()
        assertFalse(Model(context, AppServices.appInfo().id).findQuestionByID("keisan_1_1")!!.isCleared)
    }
}
