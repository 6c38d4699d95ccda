/*
 * Base activity that forwards each lifecycle callback to Ad. Ad is called after super on create,
 * start and resume, and before super on pause, stop and destroy, so ads attach to a set-up
 * activity and detach before the framework tears it down. Subclasses must call super to keep this
 * forwarding.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 広告に関するライフサイクルをすべて処理するアクティビティです。
 *
 */
open class AdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ad.activityOnCreate(this)
    }

    override fun onResume() {
        super.onResume()
        Ad.activityOnResume(this)
    }

    override fun onPause() {
        Ad.activityOnPause(this)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        Ad.activityOnStart(this)
    }

    override fun onStop() {
        Ad.activityOnStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        Ad.activityOnDestroy(this)
        super.onDestroy()
    }
}
