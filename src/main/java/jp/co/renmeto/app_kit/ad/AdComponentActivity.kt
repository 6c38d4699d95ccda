/*
 * Forwards every lifecycle callback to Ad on top of ComponentActivity, just as AdActivity does on
 * AppCompatActivity. Ad runs after super on create, start and resume, and before super on pause,
 * stop and destroy. Subclasses that override these callbacks must call super.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * 広告に関するライフサイクルをすべて処理するアクティビティです。
 *
 */
open class AdComponentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ad.activityOnCreate(this)
    }

    override fun onDestroy() {
        Ad.activityOnDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Ad.activityOnPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Ad.activityOnResume(this)
    }

    override fun onStart() {
        super.onStart()
        Ad.activityOnStart(this)
    }

    override fun onStop() {
        Ad.activityOnStop(this)
        super.onStop()
    }
}
