/*
 * Base class for ad managers. It holds one AdSpot per screen placement, each starting as
 * AdSpot.nullAdSpot until a subclass or caller replaces it, plus the actions tied to the next and
 * retry wall ads. createAdSpot turns a placement name and an ad type into a string resource name,
 * reads the spot ID from that resource and registers it with Ad. The hooks for advertising info
 * and the mediation test suite are open, with fixed defaults.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/**
 * 広告管理用のクラスです
 */
abstract class AdManager(
    protected val application: Application
) {


    var appOpenAd: AdSupplier? = null
        protected set

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var splashInterstitialAdSpot = AdSpot.nullAdSpot

    var appOpenAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var moreAppsBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var subjectMoreAppsBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var listBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var footerBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var challengeResultBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var challengeResult2BannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが次へボタンを押した際に表示される系の広告*/
    var nextWallAdSpot = AdSpot.nullAdSpot

    /*ユーザーがやりなおしボタンを押した際に表示される系の広告*/
    var retryWallAdSpot = AdSpot.nullAdSpot

    /*コンテンツの再生終了タイミングなどなんかきりのいいタイミングで表示される系の広告*/
    var finishInterstitialAdSpot = AdSpot.nullAdSpot

    var movieRewardAdSpot = AdSpot.nullAdSpot


    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var menuCellNative = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var menuCell2Native = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var HTMLStudyContentBannerAdSpot = AdSpot.nullAdSpot

    /**
     * Built from the spot held at construction time, which is nullAdSpot. Assigning nextWallAdSpot
     * later does not change this action, and the same holds for retryWallAction.
     */
    var nextWallAction = ActionWithWallAd(nextWallAdSpot, 0, 0)

    var retryWallAction = ActionWithWallAd(retryWallAdSpot, 0, 0)

    /**
     * Evaluated once at construction: it is false when the English locale feature is enabled for
     * the application.
     */
    val houseAdEnabled = !LocaleEnFeature.enabled(application)

    /**
     * The base version always returns "0" and never reads the context.
     */
    open suspend fun getAdvertisingInfo(context: Context): String {
        return "0"
    }

    /**
     * Read from Ad.enabled on every access rather than stored.
     */
    val enabled
        get() = Ad.enabled

    /**
     * AdMob メディエーションテストスイートを開く（デフォルトでは何もしない）
     * @param activity activity
     */
    open fun openAdMobMediationTestSuite(activity: Activity) {}

    @Throws(AdSpot.InvalidAdSpotException::class)
    fun createAdSpot(
        targetActivityClass: Class<out Activity>,
        location: String,
        type: AdType
    ): AdSpot {
        // For example, location "list" gives "qk_ad_spot_list_" followed by the type's
        // lowerRomajiValue. That resource name is resolved to an ID, and its string is the spot ID
        // registered with Ad.registerAdSpot for the target activity.
        val appAdSpotIdString =  String.format("qk_ad_spot_%s_%s", location, type.lowerRomajiValue )
        val qkAdSpotIdString = application.getString(
                DisplayUtils.getStringId(application, appAdSpotIdString)
        )
        val rc = Ad.registerAdSpot(targetActivityClass, qkAdSpotIdString, type)
        return rc
    }
}
