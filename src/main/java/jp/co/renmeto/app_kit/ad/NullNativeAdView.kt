/*
 * Native ad view that adds nothing to NativeAdView and only passes its three arguments up.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullNativeAdView( activity: Activity, adSpot :AdSpot, layoutResId :Int) : NativeAdView(activity, adSpot, layoutResId) {
}
