package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.AbsListView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app's screens in tests as a user would: start, wait, tap, and follow the activity a screen starts. */
object Screens {
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private var process: Application? = null
    /** The screens of this process, in the order they started (Robolectric leaves a screen resumed when it starts the next). */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** What a device does as the app's process starts and Robolectric leaves out: it creates the content providers that
     *  the manifest declares (androidx.startup's runs the libraries' initializers). Robolectric keeps static state from
     *  test to test, so first the libraries' singletons start afresh, as in a new process. */
    fun startProcess() {
        val app = RuntimeEnvironment.getApplication()
        if (process === app) return
        process = app
        screens.clear()
        fun set(c: Class<*>, field: String, value: Any?, on: Any? = null) = c.getDeclaredField(field).run { isAccessible = true; set(on, value) }
        set(AppInitializer::class.java, "sInstance", null)
        WorkManagerImpl.getInstance()?.workDatabase?.close()
        listOf("sDefaultInstance", "sDelegatedInstance").forEach { set(WorkManagerImpl::class.java, it, null) }
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (field, value) -> set(ProcessLifecycleOwner::class.java, field, value, ProcessLifecycleOwner.get()) }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it) }
    }

    private fun <T : Activity> build(activityClass: Class<T>, intent: Intent?): T {
        startProcess()
        return Robolectric.buildActivity(activityClass, intent).setup().also { screens += it }.get()
    }

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activity = build(Class.forName(intent.component!!.className) as Class<T>, intent)
        idle()
        return activity
    }

    /** The screen the splash opens (when launched by [launch], e.g. a notification's or a link's intent). */
    fun <T : Activity> firstScreen(launch: Intent? = null): T {
        val splash = build(SplashActivity::class.java, launch)
        idle(2000)
        return start(next(splash))
    }

    /** Home: every screen of the app is paused and stopped. */
    fun home() {
        screens.filter { (it.get() as LifecycleOwner).lifecycle.currentState == Lifecycle.State.RESUMED }.forEach { it.pause().stop() }
        idle(1000)
    }

    /** Back to the app from Home: its top screen starts again. */
    fun reopen() {
        screens.last { !it.get().isFinishing }.restart().resume()
        idle()
    }

    /** The intent of the activity that [activity] started last. */
    fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** The visible texts of each cell of a list screen, in order; the ad slot's cells (house ads "[Ad] …" and more apps,
     *  which the app picks at random) only with [ads]; banners without text never. */
    fun cells(activity: Activity, ads: Boolean = false): List<String> =
        allCells(activity).filter { it.isNotBlank() && (ads || !(it.startsWith("[Ad] ") || it == activity.getString(R.string.qk_more_apps_cell_text))) }

    /** The visible texts of every cell of a list screen, ad cells and banners too, at their adapter positions. */
    fun allCells(activity: Activity): List<String> {
        val list = activity.findViewById<AbsListView>(R.id.qk_study_cells)
        return (0 until list.adapter.count).map { texts(cell(list, it)).joinToString(" ") }
    }

    /** Taps the first cell showing [text] and returns what it started; a house ad's cell only when [text] names one. */
    fun tapCell(activity: Activity, text: String): Intent? {
        val list = activity.findViewById<AbsListView>(R.id.qk_study_cells)
        val index = allCells(activity).indexOfFirst { it.contains(text) && it.startsWith("[Ad] ") == text.startsWith("[Ad] ") }
        require(index >= 0) { "no cell shows $text: ${cells(activity)}" }
        cell(list, index).performClick()
        idle(1000)
        return shadowOf(activity).nextStartedActivity
    }

    private fun cell(list: AbsListView, index: Int): View =
        list.adapter.getView(index, null, list).also { it.layoutParams = it.layoutParams ?: FrameLayout.LayoutParams(0, 0) }

    /** The semantics nodes of the Compose screen in [window] (an activity's or a dialog's decor view), in order. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(window: View): List<SemanticsNode> {
        fun find(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val root = find(window)!!
        root.measureAndLayoutForTest()
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    fun text(node: SemanticsNode): String = node.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: ""

    /** Taps the clickable Compose node that shows [text] (itself or a child) and waits. */
    fun tapNode(window: View, text: String) {
        val node = nodes(window).first { it.config.contains(SemanticsActions.OnClick) && (listOf(it) + it.children).any { n -> text(n).contains(text) } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(500)
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
