/*
 * Interstitial service that never becomes ready: isReady is always false, show does nothing, and
 * load only shows a long toast.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdService( activity: Activity, adSpot :AdSpot) : AdService(activity, adSpot) {
    override var adLoadOrErrorEventOccurred = false
    override fun show() {
    }

    override fun isReady() : Boolean {
        return false
    }

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdService", Toast.LENGTH_LONG).show()
    }
}
