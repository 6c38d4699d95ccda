/*
 * Ad network that serves banners through SimpleAdAdView and interstitials through
 * AppKitAdInterstitial, with the appId given at construction. Native ads get an invalid view,
 * app-open ads get NullAdAppOpen, and the web view tag is empty.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class SimpleAdAdNetwork (
        val appId : String
) : AdNetwork() {
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Creating any spot enables the network, and the spot stores appId between an empty string
        // and the spot ID.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", appId, spotID)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAdView(
        activity: Activity, adSpot: AdSpot): AdView {
        return SimpleAdAdView(activity, adSpot)
    }

    override fun createAppOpenAd(
        application: Application,
        adSpot: AdSpot
    ): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createHTMLTagForWebView(adSpot: AdSpot): String {
        return ""
    }
}
