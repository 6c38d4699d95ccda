/*
 * Shows a red placeholder text naming the AdSpot and filling the layout, in place of an ad; it
 * loads nothing and sends no listener events.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.renmeto.app_kit.ad.AdSpot

class InvalidAdView(activity: Activity, adSpot: AdSpot): AdView(activity, adSpot) {
    init {
        val testView = TextView(activity).apply {
            text = String.format("Invalid %s", adSpot.toString())
            setBackgroundColor(Color.RED)
        }
        addView(testView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
