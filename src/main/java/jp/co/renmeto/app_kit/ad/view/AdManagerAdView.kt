/*
 * Gives the AdMob banner view an Ad Manager variant by overriding its hooks. makeAdViewFrom
 * supplies an Ad Manager view, setupAdView sets its ad sizes and layout, and makeRequest builds
 * the request through AdManagerAdNetwork. Adaptive spots fill the parent, are centered and are
 * scaled by calcViewScale. Fixed spots wrap their content and are centered.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdManagerAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize

import kotlin.math.abs

internal class AdManagerAdView(activity: Activity, adSpot: AdSpot) : AdMobAdView(activity, adSpot) {
    override fun makeAdViewFrom(activity: Activity): com.google.android.gms.ads.admanager.AdManagerAdView {
        return com.google.android.gms.ads.admanager.AdManagerAdView(activity)
    }

    override fun setupAdView(adView: BaseAdView, adSpot: AdSpot) {
        // The cast relies on the view having been created by makeAdViewFrom above.
        val adManagerAdView = adView as com.google.android.gms.ads.admanager.AdManagerAdView
        adManagerAdView.setAdSizes(getGMAdSizeFromAdSzie(adSpot.adInfo.size))
        if (adSpot.adInfo.isAdaptive) {
            adView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
            // The view keeps the fixed size it requested and is scaled visually to fit the
            // adaptive banner size.
            val scale = calcViewScale(adSpot.adInfo)
            adView.scaleX = scale
            adView.scaleY = scale
        } else {
            adView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
        }
    }

    override fun makeRequest(): AdRequest {
        return AdManagerAdNetwork.makeRequest()
    }

    private fun calcViewScale(adInfo: AdInfo): Float {
        // A leaderboard is left unscaled when this view is at least as wide as the leaderboard.
        if (adInfo.size == AppKitAdSize.LEADERBOARD && width >= adInfo.size.width) {
            return 1F
        }

        val adWidthRatio = adaptiveBannerSize.width.toFloat() / adInfo.size.width
        val adHeightRatio = adaptiveBannerSize.height.toFloat() / adInfo.size.height
        // If the ratios agree within 0.01, the width ratio is used; otherwise the smaller one is
        // used, so the ad fits both ways. For example, 360x56 over 320x50 gives 1.125 and 1.12,
        // which yields 1.125. 360x100 over 320x50 gives 1.125 and 2.0, which also yields 1.125.
        return if (abs(adWidthRatio - adHeightRatio) <= 0.01) adWidthRatio else adHeightRatio.coerceAtMost(adWidthRatio)
    }
}
