/*
 * App-open supplier that loads nothing. load only shows a long toast with the class name, it never
 * sets adLoadOrErrorEventOccurred or calls adListener, and every lifecycle hook is empty.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdAppOpen(adSpot: AdSpot) : AdSupplier{
    override val adSpot: AdSpot = adSpot
    override var adLoadOrErrorEventOccurred = false
    override var adListener: AdListener? = null

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdAppOpen", Toast.LENGTH_LONG).show()
    }

    override fun onResume(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }
}
