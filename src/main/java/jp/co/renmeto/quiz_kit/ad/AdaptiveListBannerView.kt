/*
 * Wraps the ad view made by the given ad spot in a padded frame that can serve as a row in a list
 * view. The init block computes an adaptive banner size from the screen's short side minus both
 * side margins, then configures the view, padding and row layout, and loads the ad last.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.widget.AbsListView
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.SimpleAdAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.util.DisplayUtils

class AdaptiveListBannerView(
    activity: Activity,
    adSpot: AdSpot,
    locationId: String,
    marginLeftRightResId: Int,
    marginTopResId: Int,
    backgroundResId: Int,
    textColorString: String
) : FrameLayout(activity) {

    private val adView: AdView = adSpot.createAdView(activity)

    var adViewVisibility: Int
        get() = adView.visibility
        set(value) {
            adView.visibility = value
        }

    init {
        // The width is the short side less two side margins, in dp: a 1080 px short side with a 16
        // px margin gives 1048 px before conversion.
        val adaptiveBannerAdSizeDp = AppKitAdSize.adptiveBannerAdSizeDpFrom(
            adSpot.adInfo.size,
            DisplayUtils.pxToDp(DisplayUtils.getShortSide() - activity.resources.getDimensionPixelSize(marginLeftRightResId) * 2)
        )

        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                // Every ad click sets the shared AdNetwork.isPassingAppOpenAd flag.
                AdNetwork.isPassingAppOpenAd = true
            }
        }

        (adView as? SimpleAdAdView)?.apply {
            adaptiveBannerSizeDp = adaptiveBannerAdSizeDp
            this.textColorString = textColorString
            this.locationId = locationId
        }

        setPadding(
            activity.resources.getDimensionPixelSize(marginLeftRightResId),
            activity.resources.getDimensionPixelSize(marginTopResId),
            activity.resources.getDimensionPixelSize(marginLeftRightResId),
            0
        )

        // The row height is the banner height plus the top margin, because the top padding uses
        // that margin and the bottom padding is zero.
        layoutParams = AbsListView.LayoutParams(
            LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(adaptiveBannerAdSizeDp.height) + activity.resources.getDimensionPixelSize(marginTopResId)
        )

        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        adView.setBackgroundResource(backgroundResId)
        // Loading comes after the listener, size, text settings and background are set, so the
        // load sees them.
        adView.load(activity)
    }
}
