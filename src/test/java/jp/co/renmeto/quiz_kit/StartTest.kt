/*
 * Checks the app's start: the splash's version line, then the screen the splash opens after its
 * 2000 ms, whose non-ad list cells must be exactly the two school groups. Native graphics mode
 * lets the toolbar's navigation icon be drawn into a bitmap, so its colour can be checked together
 * with its content description.
 */
package jp.co.renmeto.quiz_kit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun splashOpensTheAppMenuListingTheSubjectGroups() {
        assertTrue(RuntimeEnvironment.getApplication() is QuizApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<TextView>(R.id.qk_splash_version_name).text.startsWith("Version 1.0.0"))
        Screens.idle(2000)

        val menu = Screens.start<DrillStudyAppActivity>(Screens.next(splash))
        assertEquals(listOf("小学校", "中学校"), Screens.cells(menu))
        // the gear button is its image alone: it shows (white) on the blue toolbar and has its word
        val toolbar = menu.findViewById<Toolbar>(R.id.qk_toolbar)
        val gear = toolbar.navigationIcon!!.apply { setBounds(0, 0, 24, 24) }
        // Drawn at 24 by 24 pixels, the centre pixel must be opaque white.
        assertEquals(Color.WHITE, Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).also { gear.draw(Canvas(it)) }.getPixel(12, 12))
        assertEquals(menu.getString(R.string.qk_settings), toolbar.navigationContentDescription)
    }
}
