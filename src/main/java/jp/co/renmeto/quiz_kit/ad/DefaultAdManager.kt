/*
 * Configures the app's ads on construction. It enables ads and registers the networks. It then
 * creates each ad spot from resources for a given screen class, place name and ad type, and builds
 * wall-ad actions for next and retry from the same counts. The app-open ad is created only when
 * its spot is enabled. The final adSpotCreated call runs after all of this, once every spot
 * exists.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdManagerAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.study.activity.QKViewModelListActivity

/**
 * 広告管理クラス (qk_ad_manager_class_name): 広告ネットワークを登録し、
 * 文字列リソース qk_ad_spot_<場所>_<種類> ("<ネットワーク>,<サイズ>,<スポットID>"、空なら広告なし) から各広告スポットを作る
 */
class DefaultAdManager(application: Application) : AdManager(application) {

    /**
     * The networks are registered before any spot below is created.
     */
    init {
        Ad.enabled = true
        Ad.registerNetwork(HouseAdAdNetwork(application))
        Ad.registerNetwork(AdMobAdNetwork(application))
        Ad.registerNetwork(AdManagerAdNetwork(application))
        Ad.registerNetwork(AppKitAdNetwork())

        splashInterstitialAdSpot = createAdSpot(SplashActivity::class.java, "splash", AdType.INTERSTITIAL)
        // Shares the "splash" place name with the interstitial but uses the APP_OPEN type. It is
        // keyed to the base Activity class rather than to one screen.
        appOpenAdSpot = createAdSpot(Activity::class.java, "splash", AdType.APP_OPEN)
        moreAppsBannerAdSpot = createAdSpot(QKViewModelListActivity::class.java, "more_apps", AdType.BANNER)
        subjectMoreAppsBannerAdSpot = createAdSpot(QKViewModelListActivity::class.java, "subject_more_apps", AdType.BANNER)
        listBannerAdSpot = createAdSpot(QKViewModelListActivity::class.java, "list", AdType.BANNER)
        footerBannerAdSpot = createAdSpot(CommonActivity::class.java, "footer", AdType.BANNER)
        challengeResultBannerAdSpot = createAdSpot(ChallengeActivity::class.java, "challenge_result", AdType.BANNER)
        challengeResult2BannerAdSpot = createAdSpot(ChallengeActivity::class.java, "challenge_result2", AdType.BANNER)
        nextWallAdSpot = createAdSpot(ChallengeActivity::class.java, "next", AdType.WALL)
        retryWallAdSpot = createAdSpot(ChallengeActivity::class.java, "retry", AdType.WALL)
        finishInterstitialAdSpot = createAdSpot(ChallengeActivity::class.java, "finish", AdType.INTERSTITIAL)
        movieRewardAdSpot = createAdSpot(ChallengeActivity::class.java, "answer", AdType.MOVIE_REWARD)
        menuCellNative = createAdSpot(QKViewModelListActivity::class.java, "menu_cell", AdType.NATIVE)
        menuCell2Native = createAdSpot(QKViewModelListActivity::class.java, "menu_cell2", AdType.NATIVE)
        HTMLStudyContentBannerAdSpot = createAdSpot(Activity::class.java, "html_study_content", AdType.BANNER)

        // Next and retry get separate ActionWithWallAd instances over their own spots, both built
        // from the same initial and interval counts.
        nextWallAction = ActionWithWallAd(nextWallAdSpot, WALL_INITIAL_COUNT, WALL_INTERVAL_COUNT)
        retryWallAction = ActionWithWallAd(retryWallAdSpot, WALL_INITIAL_COUNT, WALL_INTERVAL_COUNT)

        // The app-open ad is built from the spot's own network and only for an enabled spot.
        // Otherwise appOpenAd is left untouched.
        if (appOpenAdSpot.adEnabled) {
            appOpenAd = appOpenAdSpot.adNetwork.createAppOpenAd(application, appOpenAdSpot)
        }
        // Called last, after every spot and the optional app-open ad have been set.
        Ad.adSpotCreated(application)
    }

    companion object {
        /** 次へ・やりなおしの前のウォール広告: 2 回目に初めて出し、以後 3 回ごとに出す */
        const val WALL_INITIAL_COUNT = 2
        const val WALL_INTERVAL_COUNT = 3
    }
}
