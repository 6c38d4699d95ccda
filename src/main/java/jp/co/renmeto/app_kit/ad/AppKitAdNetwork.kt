/*
 * Network adapter that turns every interstitial request into an AppKitAdInterstitial and answers
 * banner, native and app-open requests with the Invalid and Null implementations.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class AppKitAdNetwork : AdNetwork() {
    override fun createHTMLTagForWebView(adSpot: AdSpot): String = ""

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType,
                            adInfo: AdInfo, spotID: String): AdSpot {
        // Creating any spot marks this network enabled as a side effect.
        enabled = true
        // A spot ID containing any of the three markers gets an AppKitAdSpot, which also registers
        // an inner banner spot; for example, an ID containing "HouseAd" takes that path, and any
        // other ID gets a plain AdSpot. Publisher and media IDs are passed empty.
        return if (spotID.contains("AdGeneration") ||
                spotID.contains("SimpleAd") ||
                spotID.contains("HouseAd")) {
            AppKitAdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
        } else {
            AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot,
                                    layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }
}
