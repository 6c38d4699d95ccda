package jp.co.renmeto.quiz_kit

import android.widget.TextView
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensTheAppMenuListingTheSubjectGroups() {
        assertTrue(RuntimeEnvironment.getApplication() is QuizApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<TextView>(R.id.qk_splash_version_name).text.startsWith("Version 1.0.0"))
        Screens.idle(2000)

        val menu = Screens.start<DrillStudyAppActivity>(Screens.next(splash))
        assertEquals(listOf("小学校", "中学校"), Screens.cells(menu))
    }
}
