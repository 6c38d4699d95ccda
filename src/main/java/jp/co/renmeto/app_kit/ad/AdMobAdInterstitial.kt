/*
 * Loads a single AdMob interstitial for an ad spot, shows it full screen, and reports load, open,
 * close and failure through the base class's notify methods. load records the start time, clears
 * the timeout flag and bumps a persisted counter, then starts the asynchronous request. The load
 * callback stores the ad, which is what makes isReady return true. show attaches a full-screen
 * callback that drops the ad when it is dismissed or fails to show, so another load is needed
 * before the next show.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

public class AdMobAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    private var interstitialAd: InterstitialAd? = null
    private var adIsLoading: Boolean = false
    private var loadTimeAt: Long = 0
    override fun isFullScreen(): Boolean
        = true
    /**
     * Holds the saturated counter value returned by incrementUseCount for the most recent load.
     */
    private var useCount: Int = 0
    /**
     * Set by onAdRequestTimeout and reset at the start of each load.
     */
    private var isTimeout: Boolean = false

    @Synchronized
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    /**
     * Reads the counter from default shared preferences and adds one only while it is below 10, so
     * it stops at 10. For example, stored 9 writes and returns 10, while stored 10 returns 10
     * without writing. apply saves in the background.
     */
    private fun incrementUseCount(context: Context): Int {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val count = sharedPref.getInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, 0)

        var newCount = count
        if (newCount < 10) {
            newCount += 1
            with(sharedPref.edit()) {
                putInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, newCount)
                apply()
            }
        }

        return newCount
    }

    /**
     * インタースティシャル広告取得
     * @param activity Activity
     */
    override fun load(activity: Activity) {
        adIsLoading = true
        loadTimeAt = System.currentTimeMillis()
        isTimeout = false
        // The counter is bumped before the request starts, so it counts load attempts whether or
        // not an ad arrives.
        useCount = incrementUseCount(activity)

        InterstitialAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest() , object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // Storing the ad here is what lets isReady and show proceed.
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
        // The base load runs only after the AdMob request has been started.
        super.load(activity)
    }

    /**
     * Only sets the flag; a load result that arrives after the timeout is still stored and
     * notified by the callbacks above.
     */
    override fun onAdRequestTimeout() {
        isTimeout = true
    }

    /**
     * Returns the milliseconds elapsed since the last call to load.
     */
    private fun intervalFromLoadTime(): Long {
        return System.currentTimeMillis() - loadTimeAt
    }

    @Synchronized
    override fun show() {
        // Returns early when no ad is held, so calling show before a successful load does nothing.
        interstitialAd ?: kotlin.run {
            return
        }

        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Clearing the ad on dismiss makes isReady return false until the next load
                // succeeds.
                interstitialAd = null
                notifyOnAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAd = null

                notifyOnAdFailedToLoad(adError.code, adError.toString())
            }

            override fun onAdShowedFullScreenContent() {
                notifyOnAdOpened()
            }
        }

        interstitialAd?.show(activity)
    }

    companion object {
        private const val ADMOD_AD_INTERSTITIAL_USE_COUNT = "admob_ad_interstitial_review_service_is_satisfaction"
    }
}
