/*
 * Loads and shows an AdMob interstitial as a wall ad for a spot, built on AdService directly. load
 * starts a request only when no ad is currently held, so a loaded ad is kept until it is shown.
 * show sets the shared AdNetwork.suppressAppOpenAd flag when the ad appears and clears it on
 * dismiss. Both the dismiss path and the show-failure path drop the ad, so the next load requests
 * a new one.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

public class AdMobAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    private var interstitialAd: InterstitialAd? = null
    private var adIsLoading: Boolean = false

    /**
     * Synchronized on this instance, like isReady, but the callbacks below run later, outside this
     * lock.
     */
    @Synchronized
    private fun createAndLoadInterstitial() {
        adIsLoading = true

        InterstitialAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                adIsLoading = false

                notifyOnAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                adIsLoading = false

                adError.domain
                adError.code
                adError.message

                notifyOnAdFailedToLoad(adError.code, adError.toString())
            }
        })
    }

    @Synchronized
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    /**
     * インタースティシャル広告取得
     * @param activity Activity
     */
    override fun load(activity: Activity) {
        // Only an ad that has already been stored stops a new request; a request still in flight
        // does not.
        if (interstitialAd != null) {
            return
        }

        // The request starts before the base load runs.
        createAndLoadInterstitial()
        super.load(activity)
    }

    override fun show() {
        // Goes through the synchronized isReady, so show does nothing until a load has stored an
        // ad.
        if (!isReady()) {
            return
        }

        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                // Cleared on dismiss, undoing the flag set when the ad was shown.
                AdNetwork.suppressAppOpenAd = false

                notifyOnAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // The ad is dropped on a show failure as well, so a later load fetches a fresh
                // one.
                interstitialAd = null

                notifyOnAdFailedToLoad(adError.code, adError.toString())
            }

            override fun onAdShowedFullScreenContent() {
                // Set as soon as the ad is on screen, and stays set until it is dismissed.
                AdNetwork.suppressAppOpenAd = true

                notifyOnAdOpened()
            }
        }

        interstitialAd?.show(activity)
    }
}
