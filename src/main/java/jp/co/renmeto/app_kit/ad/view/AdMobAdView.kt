/*
 * Hosts a Google Mobile Ads banner inside the shared AdView layout and relays the banner's
 * callbacks to the kit's listener. The constructor builds the banner through the overridable
 * makeAdViewFrom, sets its unit ID and size, wires the SDK listener and adds the banner as a
 * child. load then sends the request built by makeRequest. Pause, resume and destroy are forwarded
 * straight to the banner, so the owning screen must call them from its own lifecycle.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize

open class AdMobAdView(activity: Activity, adSpot: AdSpot): AdView(activity, adSpot) {
    companion object {
        /**
         * The SDK picks the portrait anchored banner height for the main screen width in dp.
         */
        fun calcAdaptiveBannerSize(activity: Activity): AdSize {
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, AppKitAdSize.calcMainScreenWidthDp(activity))
        }
    }

    private val adView: BaseAdView
    protected val adaptiveBannerSize: AdSize

    init {
        adView = makeAdViewFrom(activity).apply {
            // Blocking descendant focus keeps the banner's inner views from taking focus.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }

        // This must be assigned before setupAdView runs, because setupAdView reads it through
        // getAdSizeFromAdInfo for adaptive spots.
        adaptiveBannerSize = calcAdaptiveBannerSize(
                activity
        )

        adView.adUnitId = adSpot.environmentalSpotID

        setupAdView(adView, adSpot)

        adView.adListener = object: AdListener() {
            override fun onAdClicked() {
                // The shared flag is set before the listener hears of the click.
                AdNetwork.isPassingAppOpenAd = true
                notifyOnAdClicked()
            }

            override fun onAdOpened() {

            }

            override fun onAdClosed() {
                notifyOnAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                notifyOnAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            override fun onAdLoaded() {
                notifyOnAdLoaded()
            }
        }

        // When setupAdView gave the banner layout params, addView keeps them; adaptive banners get
        // the layout's default params instead.
        addView(adView)
    }

    fun getAdSizeFromAdInfo(adInfo: AdInfo): AdSize {
        return if (adInfo.isAdaptive) {
            adaptiveBannerSize
        } else {
            getGMAdSizeFromAdSzie(adInfo.size)
        }
    }

    /**
     * Only the four listed sizes map across; any other AppKitAdSize yields AdSize.INVALID.
     */
    fun getGMAdSizeFromAdSzie(adSize: AppKitAdSize): AdSize {
        return if (adSize == AppKitAdSize.BANNER) {
            AdSize.BANNER
        } else if (adSize == AppKitAdSize.LARGE_BANNER) {
            AdSize.LARGE_BANNER
        } else if (adSize == AppKitAdSize.MEDIUM_RECTANGLE) {
            AdSize.MEDIUM_RECTANGLE
        } else if (adSize == AppKitAdSize.LEADERBOARD) {
            AdSize.LEADERBOARD
        } else {
            AdSize.INVALID
        };
    }

    override fun load(activity: Activity) {
        // The activity argument is not used; the request comes only from makeRequest, which
        // subclasses can override.
        adView.loadAd(makeRequest())
    }

    open fun makeAdViewFrom(activity: Activity): BaseAdView {
        return com.google.android.gms.ads.AdView(activity)
    }

    open fun makeRequest(): AdRequest {
        return AdMobAdNetwork.buildRequest()
    }

    override fun onDestroy(activity: Activity) {
        adView.destroy()
    }

    override fun onPause(activity: Activity) {
        adView.pause()
    }

    override fun onResume(activity: Activity) {
        adView.resume()
    }

    open fun setupAdView(adView: BaseAdView, adSpot: AdSpot) {
        adView.setAdSize(this.getAdSizeFromAdInfo(adSpot.adInfo))

        if (!adSpot.adInfo.isAdaptive) {
            adView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    addRule(CENTER_IN_PARENT, TRUE)
                }
        }
    }
}
