/*
 * Serves as the native-ad form of the invalid placeholder: a red text view reading "Invalid
 * NativeAd" plus the AdSpot text, filling the layout. The layout resource ID is only passed to the
 * base class.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.renmeto.app_kit.ad.AdSpot

class InvalidNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView(activity, adSpot, layoutResId) {
    init {
        val testView = TextView(activity).apply {
            text = String.format("Invalid NativeAd %s", adSpot.toString())
            setBackgroundColor(Color.RED)
        }
        addView(testView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
