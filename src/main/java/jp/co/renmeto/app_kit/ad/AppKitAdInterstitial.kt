/*
 * Shows a banner ad view as an interstitial. load builds a view holder, routes the banner's
 * listener events into the base class's notify callbacks, then starts the banner load and then the
 * base load. isReady follows the listener's outcome. show reveals the holder and reports it
 * opened, so load must run first.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

class AppKitAdInterstitial(activity: Activity, adSpot: AdSpot)
    : AdSplashInterstitial(activity, adSpot) {

    private var isReady: Boolean = false

    private var forceOpenAdView: Boolean = false

    private var adViewHolder: AppKitBannerInterstitialViewHolder? = null

    override fun load(activity: Activity) {
        isReady = false
        // Set on every load, so a failed banner load below is still reported as loaded, and a
        // timeout is still force-shown.
        forceOpenAdView = true
        // Uses the inner banner spot when the spot is an AppKitAdSpot, otherwise the spot itself.
        adViewHolder = AppKitBannerInterstitialViewHolder(activity,
                (adSpot as? AppKitAdSpot)?.innerBannerAdSpot ?: adSpot)
        adViewHolder?.adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                isReady = true
                notifyOnAdLoaded()
            }

            override fun onAdLeftApplication() {
                notifyOnLeftApplication()
            }

            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                if (forceOpenAdView) {
                    isReady = true
                    notifyOnAdLoaded()
                } else {
                    notifyOnAdFailedToLoad(errorCode, errorDescription)
                }
            }

            override fun onAdClicked() {
                notifyOnAdClicked()
            }
        }
        // Reports the close before hiding the holder.
        adViewHolder?.closeButton?.setOnClickListener {
            notifyOnAdClosed()
            adViewHolder?.hide()
        }

        adViewHolder?.adView?.load(activity)

        super.load(activity)
    }

    override val isForceShowOnTimeoutError: Boolean get() {
        return forceOpenAdView
    }

    override fun onAdRequestTimeout() {}

    override fun isReady(): Boolean {
        return isReady
    }

    override fun show() {
        adViewHolder?.show()
        notifyOnAdOpened()
    }
}
