package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app's screens in tests as a user would: start, wait, tap, and follow the activity a screen starts. */
object Screens {
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idle()
        return activity
    }

    /** The screen the splash opens. */
    fun <T : Activity> firstScreen(): T {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2000)
        return start(next(splash))
    }

    /** The intent of the activity that [activity] started last. */
    fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** The visible texts of each cell of a list screen, in order. */
    fun cells(activity: Activity): List<String> {
        val list = activity.findViewById<ListView>(R.id.qk_study_cells)
        return (0 until list.adapter.count).map { texts(cell(list, it)).joinToString(" ") }
    }

    /** Taps the first cell showing [text] and returns what it started. */
    fun tapCell(activity: Activity, text: String): Intent? {
        val list = activity.findViewById<ListView>(R.id.qk_study_cells)
        val index = cells(activity).indexOfFirst { it.contains(text) }
        require(index >= 0) { "no cell shows $text: ${cells(activity)}" }
        cell(list, index).performClick()
        idle(1000)
        return shadowOf(activity).nextStartedActivity
    }

    private fun cell(list: ListView, index: Int): View =
        list.adapter.getView(index, null, list).also { it.layoutParams = it.layoutParams ?: FrameLayout.LayoutParams(0, 0) }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
