/*
 * Adds a layout resource ID to the base AdView for native ad views, and nothing else.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class NativeAdView(activity: Activity, adSpot: AdSpot, val layoutResId: Int): AdView(activity, adSpot), AdSupplier {

}
