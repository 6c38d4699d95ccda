/*
 * Launch screen that runs startup work and then shows a splash ad or waits briefly before moving
 * to the study screen. onCreate sets up screen metrics, notification handling and study-cast
 * connection info. A main-thread coroutine then fetches remote ID data if required and chooses
 * between a one-second delay and loadSplashAd. When the ad fails or closes, it is released and
 * launchStudyScreen runs. Leaving the screen before the ad loads or errors releases it and
 * finishes instead. launchStudyScreen covers the window in black, starts the study activity and
 * finishes this one after a short post.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.ActivityLauncher
import services.AppServices

class SplashActivity : AdActivity() {
  /**
   * Uses Dispatchers.Main, so the coroutine started in onCreate can touch views directly.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  // false のときはスプラッシュ広告を表示せずに次の画面へ遷移する
  private var shouldProceed = true

  /**
   * Holds either the shared app-open ad or a new splash interstitial service. It is null when no
   * ad is pending or after releaseAd.
   */
  private var currentAd: AdSupplier? = null

  private fun loadSplashAd() {
    // The app-open ad wins when its spot is enabled. Otherwise a new interstitial service is
    // created for this activity.
    currentAd = if (AppServices.adConfig().appOpenAdSpot.enabled) {
      AppServices.adConfig().appOpenAd
    } else {
      AppServices.adConfig().splashInterstitialAdSpot.createAdService(this)
    }

    // With no ad available, the screen moves on at once and skips setting the listener and
    // loading.
    currentAd ?: run {
      launchStudyScreen()
      return
    }

    currentAd?.adListener = object : AdListener() {
      override fun onAdLoaded() {
        // do nothing
      }

      override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
        releaseAd()
        launchStudyScreen()
      }

      override fun onAdOpened() {
        // For interstitials, the splash layout is swapped for a black view under the ad. App-open
        // ads leave the layout in place.
        if (!AppServices.adConfig().appOpenAdSpot.enabled) {
          showBlackScreen()
        }
        setLoadingVisibility(View.INVISIBLE)
      }

      override fun onAdClosed() {
        releaseAd()
        launchStudyScreen()
      }
    }

    currentAd?.load(this)
  }

  private fun releaseAd() {
    currentAd ?: return
    // The listener is detached before onDestroy, so no further ad callback reaches this activity
    // after release.
    currentAd!!.adListener = null
    currentAd!!.onDestroy(this)
    currentAd = null
  }

  /**
   * showVersionName
   * アプリのバージョン名表示処理
   */
  private fun showVersionName() {
    val versionView = findViewById<TextView>(R.id.qk_splash_version_name)
    versionView.text = AppServices.appInfo().getHumanReadbleVersionName(this, "Version")
  }

  private fun setLoadingVisibility(value: Int /* View.VISIBLE or View.INVISIBLE or View.GONE */) {
    findViewById<View>(R.id.qk_splash_loading)?.visibility = value
    findViewById<View>(R.id.qk_splash_progress)?.visibility = value
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    requestWindowFeature(Window.FEATURE_NO_TITLE)

    setContentView(R.layout.qk_splash)

    if (ActivityLauncher.shouldInitScreenMetrics()) {
      DisplayUtils.initScreenMetrics(this)
    }
    val quizApplication = QuizApplication.getInstance()

    LocalNotificationHandler.handleIntent(this.intent)
    quizApplication.pushNotificationProcessService = PushNotificationProcessService(this, this.intent)
    quizApplication.localNotificationService.onApplicationStart(this)

    //スタディキャスト接続情報
    if (StudyCastConnectionFeature.enabled(this)) {
      StudyCastConnectionFeature.setStudyConnectionInfoFromLaunchIntent(this.intent)
      // A newly set connection suppresses the ad. shouldProceed is read later inside the
      // coroutine.
      if (StudyCastConnectionFeature.newConnectionInfoSet) {
        // 新しい接続情報が設定された場合はスプラッシュ広告を表示しない
        shouldProceed = false
      }
    }

    showVersionName()

    setLoadingVisibility(View.VISIBLE)
    scope.launch {
      setLoadingVisibility(View.VISIBLE)

      // IDの登録確認とリモートから取得・登録
      val idService = QuizApplication.getInstance().idService
      if (idService.isCallFetchRemote) {
        idService.fetchRemote(this@SplashActivity)
      }

      // Example: shouldProceed is true and both adEnabled flags are false, so no ad is shown and
      // the screen waits one second. This check reads adEnabled, while loadSplashAd picks the ad
      // by the enabled flags.
      if (!shouldProceed || (!AppServices.adConfig().appOpenAdSpot.adEnabled && !AppServices.adConfig().splashInterstitialAdSpot.adEnabled)) {
        // 広告を表示しないときは1秒待ってから遷移する
        delay(1000)
        // The coroutine is already on Main, and withContext keeps navigation on the main thread
        // either way.
        withContext(Dispatchers.Main) {
          launchStudyScreen()
        }
      } else {
        loadSplashAd()
      }
    }
    val externalCollaborator = quizApplication.externalCollaborator
    externalCollaborator.onCreateAtSplash(this.applicationContext, this)
  }

  override fun onPause() {
    currentAd?.onPause(this)
    // If adLoadOrErrorEventOccurred is false, the user left while the ad was still loading. The ad
    // is dropped and the splash finishes without launching the study screen.
    if (currentAd != null && !currentAd!!.adLoadOrErrorEventOccurred) {
      releaseAd()
      finish()
    }
    super.onPause()
  }

  private fun showBlackScreen() {
    val v = View(this)
    v.setBackgroundColor(Color.BLACK)
    val params = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    setContentView(v, params)
  }

  /**
   * 共通の勉強画面への遷移処理
   */
  private fun launchStudyScreen() {
    // The black view hides the splash content while the next activity starts.
    showBlackScreen()
    val intent = Intent(application, AppServices.appInfo().appType.studyActivityClass())
    startActivity(intent)
    // finish is posted with a 1 ms delay, so it runs after startActivity has been issued.
    Handler(Looper.getMainLooper()).postDelayed({
      finish()
    }, 1)
  }
}
