/*
 * Banner AdView that starts with adLoadOrErrorEventOccurred false and adds nothing else.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView

class NullAdView( activity: Activity, adSpot :AdSpot) : AdView(activity,  adSpot) {
    override var adLoadOrErrorEventOccurred = false
}
