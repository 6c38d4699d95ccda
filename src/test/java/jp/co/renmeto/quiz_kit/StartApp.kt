package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import studycast.StudyCastServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's start in its host, Robolectric, as a phone would run it: the application and the providers from the manifest,
 * then the launcher activity and each activity it starts in turn; each screen's visible texts are printed and its
 * screenshot is written to target/start/. StudyCast is its stand-in (stubs/studycast), so no run reaches the outside
 * host. Not a test: `mvn -q test-compile exec:exec@start` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The local StudyCast server accepts the same key that the app reads from its resources.
        val studyCast = StudyCastServer(app.getString(R.string.qk_feature_study_cast_connection_production_api_key))
        // Set before the process starts, so the value is in place from the app's first moment.
        System.setProperty("studycast.base_url", studyCast.start())
        Screens.startProcess()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 1
        // At most five screens. The loop ends early when a screen starts nothing.
        while (intent != null && step <= 5) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${step}. ${activityClass.simpleName}")
            texts(activity.window.decorView).forEach { println("   $it") }
            screenshot(activity.window.decorView, File("target/start/$step-${activityClass.simpleName}.png"))
            // Two seconds let delayed starts, such as the splash timer, fire before the next
            // intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intent = shadowOf(activity).nextStartedActivity
            step++
        }
        studyCast.stop()
    }

    private fun texts(view: View): List<String> = when {
        // Texts of hidden views are left out. A hidden group hides all of its children.
        !view.isShown -> listOf()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    private fun screenshot(view: View, file: File) {
        // createBitmap throws for a zero width or height, so a view with no size still gets a 1×1
        // image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit status is 0 only when every test passed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
