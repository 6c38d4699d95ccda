/*
 * Loads and plays an AdMob rewarded video for one spot. load stamps lastRequestTimeMills and
 * starts the SDK request through createAndLoadInterstitial, whose callback stores the ad in
 * rewardedAd or clears it. show plays a ready ad, reports notifyOnAdCompleted when the reward
 * callback fires and, after dismissal, clears the ad and starts loading the next one. When nothing
 * is ready, show reports a failure and starts a new load only if at least one minute has passed
 * since the last request.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * 動画リワード
 */
public class AdMobAdMovieReward(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    private var rewardedAd: RewardedAd? = null
    private var adIsLoading: Boolean = false
    /**
     * Starts at construction time, so a show within 60 s of construction does not start a load by
     * itself.
     */
    private var lastRequestTimeMills: Long = System.currentTimeMillis()

    @Synchronized
    private fun createAndLoadInterstitial() {
        adIsLoading = true

        // On load failure only rewardedAd is cleared; listeners are not notified from this
        // callback.
        RewardedAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                adIsLoading = false
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                adIsLoading = false
                rewardedAd = null
            }
        })
    }

    @Synchronized
    override fun isReady(): Boolean {
        return rewardedAd != null
    }

    override fun load(activity: Activity) {
        lastRequestTimeMills = System.currentTimeMillis()

        createAndLoadInterstitial()
        super.load(activity)
    }

    @Synchronized
    override fun show() {
        if (isReady()) {

            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // 広告を閉じたとき
                    notifyOnAdClosed()

                    // Cleared before reloading so isReady reports false until the next ad arrives.
                    rewardedAd = null
                    load(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // 広告の再生に失敗したとき
                    rewardedAd = null

                    notifyOnAdFailedToLoad(adError.code, adError.toString())
                }

                override fun onAdShowedFullScreenContent() {
                    // 広告が表示されたとき
                }
            }

            // The lambda is the reward callback, separate from the dismissal callback set above.
            rewardedAd?.show(activity) {
                // 広告の再生が完了したとき。
                notifyOnAdCompleted()
            }
        } else {
            // 読み込まれていなければ、前回の要求から一定時間経過後に読み込み開始
            val intervalMills = 60 * 1000

            val now = System.currentTimeMillis()
            // Example: last request at 0 s, show at 45 s starts no load; show at 60 s or later
            // starts one.
            if (now - lastRequestTimeMills >= intervalMills) {
                load(activity)
            }

            // Failure is reported with code 0 even when a reload was just started above.
            notifyOnAdFailedToLoad(0, "PKAdMobRewardedAdIsNotReady")
        }
    }
}
