/*
 * Ad network that delivers no ads. Each spot is built with false as its first argument. Each
 * factory returns an object that shows nothing: NullAdService for interstitials, invalid banner
 * and native views, and NullAdAppOpen for app-open ads. The lifecycle hooks are empty and the web
 * view tag is an empty string.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullAdNetwork : AdNetwork() {
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Unlike the other networks here, this calls the AdSpot constructor that takes a leading
        // Boolean, and it leaves enabled untouched.
        return AdSpot(false, targetActivityClass, this, adType, adInfo, "", "",spotID)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return NullAdService(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAdView(activity: Activity,  adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createAppOpenAd(
        application: Application,
        adSpot: AdSpot
    ): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun activityOnResume(activity: Activity, adSpot: AdSpot) {
    }

    override fun activityOnPause(activity: Activity, adSpot: AdSpot) {
    }

    override fun activityOnCreate(activity: Activity, adSpot: AdSpot) {
    }

    override fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {
    }

    override fun createHTMLTagForWebView(adSpot: AdSpot): String {
        return ""
    }
}
