/*
 * Connects the app's ad layer to the AdMob SDK. The init block reads a debug flag from resources,
 * initializes MobileAds and, in kids mode, applies the child-directed configuration. Factory
 * methods map each AdType to an AdMob service, view or app-open supplier. Banner views are tracked
 * per Activity in mAdViewHolders so that pause, resume and destroy are forwarded to them;
 * activityOnCreate must run before createAdView for a view to be tracked. Volume and mute setters
 * push values to MobileAds as well as the base class, and the companion holds request building,
 * rating configuration and the test unit IDs used by testSpotIDWith.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.model.feature.GooglePlayPolicyKidsModeFeature
import jp.co.renmeto.quiz_kit.model.settings.AdSoundVolume
import jp.co.studyswitch.quizkitgoogleplayfamiliesadsprogramad.R

public open class AdMobAdNetwork(context: Context) : AdNetwork() {
    /**
     * Keyed by Activity instance; an entry is removed only in activityOnDestroy.
     */
    private val mAdViewHolders: HashMap<Activity, ArrayList<AdMobAdView>> = HashMap()
    private val useProductionSpotIDForDebug: Boolean

    override fun activityOnCreate(activity: Activity) {
        // A repeated create keeps the existing list, so views already tracked are not lost.
        if (mAdViewHolders[activity] == null) {
            mAdViewHolders[activity] = ArrayList(2)
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // run returns Unit when a list exists, so remove runs; with no list, the elvis returns and
        // nothing happens.
        mAdViewHolders[activity]?.run {
            for (adView in this) {
                adView.onDestroy(activity)
            }
        } ?: return

        mAdViewHolders.remove(activity)
    }

    override fun activityOnPause(activity: Activity) {
        mAdViewHolders[activity]?.run {
            for (adView in this) {
                adView.onPause(activity)
            }
        } ?: return
    }

    override fun activityOnResume(activity: Activity) {
        mAdViewHolders[activity]?.run {
            for (adView in this) {
                adView.onResume(activity)
            }
        } ?: return
    }

    override fun calcFooterBannerHeightDp(adInfo: AdInfo, activity: Activity): Int {
        // Adaptive banners take their height from the activity's computed size; others use the
        // fixed size in AdInfo.
        return if (adInfo.isAdaptive) {
            AdMobAdView.calcAdaptiveBannerSize(activity).height
        } else {
            adInfo.size.height
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Any other type, such as BANNER or NATIVE, gets a NullAdService.
        return when (adSpot.adType) {
            AdType.INTERSTITIAL -> AdMobAdInterstitial(activity, adSpot)
            AdType.WALL -> AdMobAdWall(activity, adSpot)
            AdType.MOVIE_REWARD -> AdMobAdMovieReward(activity, adSpot)
            else -> NullAdService(activity, adSpot)
        }
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        val holder: ArrayList<AdMobAdView>? = mAdViewHolders[activity]

        val adView = makeAdMobAdView(activity, adSpot)
        // If activityOnCreate was not called for this activity, the view is still returned but
        // gets no lifecycle forwarding.
        holder?.add(adView)

        return adView
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return AdMobAdAppOpenAd(application, adSpot)
    }

    override fun createHTMLTagForWebView(adSpot: AdSpot): String {
        // AdMobは対応していない
        return ""
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return AdMobAdNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Creating any spot sets enabled true as a side effect; the two string fields are passed
        // as empty strings.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    /**
     * The initializer sets the backing field without calling the setter, so MobileAds is not
     * updated until the first assignment. A value below 0.01 mutes: 0.005 mutes, and 0.5 unmutes
     * and sets volume 0.5. The isAudioMuted setter also calls setAppMuted, so whichever setter
     * runs last decides muting.
     */
    override var applicationVolume: Float = AdSoundVolume.S.volume
        set(value) {
            super.applicationVolume = value
            MobileAds.setAppMuted(value < 0.01f)
            MobileAds.setAppVolume(value)
        }

    override var isAudioMuted: Boolean = true
        set(value) {
            super.isAudioMuted = value
            MobileAds.setAppMuted(value)
        }

    open fun makeAdMobAdView(activity: Activity, adSpot: AdSpot): AdMobAdView {
        return AdMobAdView(activity, adSpot)
    }

    companion object {
        /**
         * エラー内容を返却
         */
        fun getErrorReason(errorCode: Int): String = when (errorCode) {
            // Codes other than these four map to an empty string.
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Internal error"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network Error"
            AdRequest.ERROR_CODE_NO_FILL -> "No fill"
            else -> ""
        }

        fun buildRequest(): AdRequest {
            // Builds a new request with no extras on each call.
            val adRequest = AdRequest.Builder().build()
            return adRequest
        }

        /**
         * Copies the current configuration and changes only these two fields, so other settings
         * already applied are kept.
         */
        fun setGooglePlayFamilyPolicyConfiguration() {
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build()
            )
        }

        /**
         * Only the maximum rating changes; the child-directed tag keeps its current value.
         */
        fun setJHModeConfiguration() {
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                    .build()
            )
        }

        private const val ADMOB_BANNER_TEST_UNIT_ID = "ca-app-pub-3940256099942544/9214589741"
        private const val ADMOB_INTERSTITIAL_TEST_UNIT_ID = "ca-app-pub-3940256099942544/8691691433"
        private const val ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"
        private const val ADMOB_MOVIE_REWARD_TEST_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"
        private const val ADMOB_APP_OPEN_TEST_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    }

    /**
     * When the resource flag is set, the real spotID is returned even on debug builds.
     */
    override fun testSpotIDWith(spotID: String, adType: AdType): String {
        if (useProductionSpotIDForDebug) {
            return spotID
        }

        // With no else branch, this when must cover every AdType. WALL shares the interstitial
        // test ID because AdMobAdWall loads an InterstitialAd.
        return when (adType) {
            AdType.BANNER -> ADMOB_BANNER_TEST_UNIT_ID
            AdType.INTERSTITIAL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
            AdType.WALL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
            AdType.NATIVE -> ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID
            AdType.MOVIE_REWARD -> ADMOB_MOVIE_REWARD_TEST_UNIT_ID
            AdType.APP_OPEN -> ADMOB_APP_OPEN_TEST_UNIT_ID
        }
    }

    init {
        val resources = context.resources

        // Read before MobileAds.initialize, so testSpotIDWith can rely on it as soon as
        // construction ends.
        useProductionSpotIDForDebug =
            resources.getBoolean(R.bool.qk_admob_use_production_spot_id_on_debug)

        MobileAds.initialize(context)
        // The family configuration is applied after initialize and only when the kids-mode feature
        // is on for this context.
        if (GooglePlayPolicyKidsModeFeature.enabled(context)) {
            setGooglePlayFamilyPolicyConfiguration()
        }

        enabled = true
    }
}
