package jp.co.renmeto.quiz_kit

import android.os.Looper
import android.widget.ListView
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyObjectViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.AppServices
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensTheAppMenuListingTheSubjectGroups() {
        assertTrue(RuntimeEnvironment.getApplication() is QuizApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<android.widget.TextView>(R.id.qk_splash_version_name).text.startsWith("Version 1.0.0"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(DrillStudyAppActivity::class.java.name, next.component!!.className)
        val menu = Robolectric.buildActivity(DrillStudyAppActivity::class.java, next).setup().get()
        val cells = menu.findViewById<ListView>(R.id.qk_study_cells).adapter
        val names = (0 until cells.count).map { cells.getItem(it) }
            .filterIsInstance<StudyObjectViewModel>().map { it.model.name }
        assertEquals(AppServices.model().subjectGroups.map { it.name }, names)
        assertEquals(listOf("小学校", "中学校"), names)
    }
}
