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
    var SplashInterstitialAdSpot = AdSpot.nullAdSpot

    var AppOpenAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var MoreAppsBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var SubjectMoreAppsBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var ListBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var FooterBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var ChallengeResultBannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var ChallengeResult2BannerAdSpot = AdSpot.nullAdSpot

    /*ユーザーが次へボタンを押した際に表示される系の広告*/
    var NextWallAdSpot = AdSpot.nullAdSpot

    /*ユーザーがやりなおしボタンを押した際に表示される系の広告*/
    var RetryWallAdSpot = AdSpot.nullAdSpot

    /*コンテンツの再生終了タイミングなどなんかきりのいいタイミングで表示される系の広告*/
    var FinishInterstitialAdSpot = AdSpot.nullAdSpot

    var MovieRewardAdSpot = AdSpot.nullAdSpot


    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var MenuCellNative = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var MenuCell2Native = AdSpot.nullAdSpot

    /*ユーザーが特に操作しなくても勝手に表示される系の広告*/
    var HTMLStudyContentBannerAdSpot = AdSpot.nullAdSpot

    var NextWallAction = ActionWithWallAd(NextWallAdSpot, 0, 0)

    var RetryWallAction = ActionWithWallAd(RetryWallAdSpot, 0, 0)

    val houseAdEnabled = !LocaleEnFeature.enabled(application)

    open suspend fun getAdvertisingInfo(context: Context): String {
        return "0"
    }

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
        val appAdSpotIdString =  String.format("qk_ad_spot_%s_%s", location, type.lowerRomajiValue )
        val qkAdSpotIdString = application.getString(
                DisplayUtils.getStringId(application, appAdSpotIdString)
        )
        val rc = Ad.registerAdSpot(targetActivityClass, qkAdSpotIdString, type)
        return rc
    }
}
