/*
 * Loads an AdMob app-open ad, shows it once it is ready, and shows it again whenever the app
 * process returns to the foreground. load starts the first request under a 7-second timeout and
 * then calls showAdIfAvailable. setLifecycle then installs foreground tracking. isLoadingAd,
 * isShowingAd, appOpenAd and loadTime are shared by the load callback, the show path and the
 * full-screen callback, which clears the ad and reloads after each dismissal or show failure.
 * Listeners hear about loads, failures, openings and closings through the notify methods.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.lang.ref.WeakReference
import java.util.Date

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.BaseComposeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import jp.co.renmeto.quiz_kit.view.study.activity.QKViewModelListActivity

class AdMobAdAppOpenAd(
    application: Application,
    override val adSpot: AdSpot,
) : AdSupplier {
    companion object {
        // タイムアウト発生Interval
        const val TIMEOUT_INTERVAL = 7000L
    }

    override var adListener: AdListener? = null

    // ロード成功、もしくはエラーでロードに失敗した際、そのイベントが発生した場合にtrueになる
    override var adLoadOrErrorEventOccurred = false

    // 広告を表示している間はtrue
    private var isShowingAd: Boolean = false

    private var appOpenAd: AppOpenAd? = null
    private var adMobAdAppOpenAdActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private val application: Application? = WeakReference(application).get()

    private var isLoadingAd: Boolean = false

    private var loadTime: Long = 0

    /** Check if ad exists and can be shown. */
    private fun isAdAvailable(): Boolean {
        // loadTime is 0 until the first successful load, but appOpenAd is also null then, so the
        // age test alone never makes this true.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo()
    }

    /** Loads an app open ad unless one is already loading or available. */
    private fun loadAd(onFinished: (() -> Unit)) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            // Still calls onFinished so that load cancels its timeout and continues even when no
            // request is made.
            onFinished()
            return
        }
        // Set before the request so that any loadAd call arriving while this request is pending
        // returns at once instead of starting a second one.
        isLoadingAd = true
        application?.let {
            val request = AdMobAdNetwork.buildRequest()
            AppOpenAd.load(
                it,
                adSpot.environmentalSpotID,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().time
                        notifyOnAdLoaded()
                        onFinished()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Called when an app open ad has failed to load.
                        isLoadingAd = false
                        // loadAdError is converted to text with string concatenation, and its code
                        // is passed unchanged.
                        notifyOnAdFailedToLoad(loadAdError.code, "" + loadAdError)
                        onFinished()
                    }
                },
            )
        }
    }

    /**
     * 最後に開始されたActivityを記録し、アプリがフォアグラウンドに戻った時(onStart)に
     * そのActivityで広告を表示するよう登録する。登録は一度だけ行う。
     */
    internal fun setLifecycle() {
        // Guards against registering the activity callbacks and the process observer more than
        // once, since load can reach setLifecycle through both the timeout and the show callback.
        if (adMobAdAppOpenAdActivityLifecycleCallbacks != null) {
            return
        }
        // Captured by both objects below: the activity callbacks write it and the process observer
        // reads it.
        var adOpenActivity: Activity? = null

        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
                // Activities started while an ad is on screen are not recorded, so the ad is later
                // shown on an activity that was started while no ad was showing.
                if (isShowingAd.not()) {
                    adOpenActivity = activity
                }
            }

            override fun onActivityStopped(activity: Activity) {
            }
        }
        application?.registerActivityLifecycleCallbacks(callbacks)
        adMobAdAppOpenAdActivityLifecycleCallbacks = callbacks

        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                adOpenActivity?.let {
                    // Runs on every foreground return. When addObserver is called after the
                    // process has already started, the observer is immediately brought up to that
                    // state, but this variable is still null at that point, so nothing is shown.
                    showAdIfAvailable(it) {}
                }
            }
        }
        lifecycle.addObserver(observer)
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    internal fun showAdIfAvailable(activity: Activity, onFinished: (() -> Unit)) {
        // The checks below run in order: already showing, then no valid ad, which starts a load
        // but does not wait for it, then suppressed, then a one-time skip. Each case still calls
        // onFinished.
        if (isShowingAd) {
            onFinished()
            return
        }

        // If the app open ad is not available yet, load the ad and invoke the callback.
        if (!isAdAvailable()) {
            loadAd {}
            onFinished()
            return
        }
        if (AdNetwork.suppressAppOpenAd) {
            onFinished()
            return
        }

        if (AdNetwork.isPassingAppOpenAd) {
            // The flag is consumed here. After a load timeout, the first show attempt that reaches
            // this point is skipped, and a later one may show the ad.
            AdNetwork.isPassingAppOpenAd = false
            onFinished()
            return
        }
        val callback = AppOpenAdFullScreenContentCallback(
            this, activity, onFinished
        )
        appOpenAd?.let {
            it.fullScreenContentCallback = callback
            // Set before show, so a foreground event or a recorded activity start during display
            // is ignored.
            isShowingAd = true
            it.show(activity)
        }
    }

    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // An ad is valid for under 4 hours, which is 14,400,000 ms. An ad loaded at time t still
        // passes at t plus 14,399,999 ms but fails at exactly t plus 14,400,000 ms.
        return dateDifference < 4 * numMilliSecondsPerHour
    }

    override fun load(activity: Activity) {
        // Dropping any cached ad forces loadAd to request a new one unless a request is already in
        // flight.
        appOpenAd = null
        adLoadOrErrorEventOccurred = false
        // 7秒のタイムアウト処理
        val timeoutHandler = Handler(Looper.getMainLooper())
        // If the ad loads after this has fired, the late completion still calls showAdIfAvailable.
        // That call finds isPassingAppOpenAd set and skips the display, so no ad appears over a
        // screen the app has already moved past.
        val timeoutRunnable = Runnable {
            // タイムアウト発生時にadListenerにも通知する
            AdNetwork.isPassingAppOpenAd = true
            notifyOnAdFailedToLoad(0, "Timeout")
            setLifecycle()
        }
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL)

        // onFinished runs whether the load succeeds, fails or is skipped, so the timeout is
        // removed in every case in which loadAd finishes before 7000 ms.
        loadAd {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            showAdIfAvailable(activity) {
                // Foreground tracking begins only after the first show attempt has finished,
                // either here or on the timeout path.
                setLifecycle()
            }
        }
    }

    fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    /**
     * Despite its name, this is also used for show failures and for the timeout, which reports
     * code 0.
     */
    fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
    }

    fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    override fun onStart(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    private class AppOpenAdFullScreenContentCallback(
        parent: AdMobAdAppOpenAd,
        activity: Activity,
        val onFinished: (() -> Unit),
    ) : FullScreenContentCallback() {
        /**
         * Holds both references strongly, because get is called right away.
         */
        private val parent: AdMobAdAppOpenAd? = WeakReference(parent).get()
        private val activity: Activity? = WeakReference(activity).get()

        /**
         * True when a CommonActivity's banner was already disabled before the ad opened. For
         * example, if adViewEnabled was false at show time, this becomes true and dismissal leaves
         * the banner disabled.
         */
        var footerBannerInvisibleForAppOpenControlling = false

        override fun onAdDismissedFullScreenContent() {
            parent?.appOpenAd = null
            parent?.isShowingAd = false
            val activity = this.activity
            // Only CommonActivity keeps its earlier state. The other activity types are always
            // made visible again.
            if (activity is CommonActivity && !footerBannerInvisibleForAppOpenControlling) {
                activity.adViewEnabled = true
            }
            if (activity is BaseComposeActivity) {
                activity.setAdViewEnabled(true)
            }
            if (activity is QKViewModelListActivity) {
                activity.middleListBannerView()?.adViewVisibility = View.VISIBLE
                activity.upperListBannerView()?.adViewVisibility = View.VISIBLE
                activity.lowerListBannerView()?.adViewVisibility = View.VISIBLE
            }
            if (activity is ChallengeActivity) {
                activity.preloadAdView?.visibility = View.VISIBLE
            }
            parent?.notifyOnAdClosed()
            // Preloads the next ad so that the next foreground return can show it without waiting.
            parent?.loadAd {}
            onFinished()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            parent?.appOpenAd = null
            parent?.isShowingAd = false
            // Reported as a load failure, with the domain and message joined by a slash.
            parent?.notifyOnAdFailedToLoad(adError.code, adError.domain + "/" + adError.message)
            // このエラーの理由がなんであっても次の広告ロードのリクエストは行う
            parent?.loadAd {}
            onFinished()
        }

        /**
         * Hides each known banner on the hosting activity while the full-screen ad covers it.
         * onAdDismissedFullScreenContent reverses these changes.
         */
        override fun onAdShowedFullScreenContent() {
            val activity = this.activity
            if (activity is CommonActivity) {
                footerBannerInvisibleForAppOpenControlling = !activity.adViewEnabled
                activity.adViewEnabled = false
            }
            if (activity is BaseComposeActivity) {
                activity.setAdViewEnabled(false)
            }
            if (activity is QKViewModelListActivity) {
                activity.middleListBannerView()?.adViewVisibility = View.INVISIBLE
                activity.upperListBannerView()?.adViewVisibility = View.INVISIBLE
                activity.lowerListBannerView()?.adViewVisibility = View.INVISIBLE
            }
            if (activity is ChallengeActivity) {
                activity.preloadAdView?.visibility = View.INVISIBLE
            }
            parent?.notifyOnAdOpened()
        }
    }
}
