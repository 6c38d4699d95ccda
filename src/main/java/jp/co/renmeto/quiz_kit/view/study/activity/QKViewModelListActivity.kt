/*
 * Base for screens that list cell view models. Subclasses set up their cells once in onCreate and
 * refresh them on each resume, when the click locker is also released. The class holds up to three
 * list banners that subclasses register, and updateBanners shows them and redraws the list. The
 * app's first study screen, detected by its exact class, also runs launch-time work: external
 * collaboration, StudyCast launch info and notification handling.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.view.View
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.view.common.activity.GearMenuActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import services.AppServices

/**
 * セルのViewModelを一覧表示する画面の基底クラス (上部・中部・下部のリストバナーを保持する)
 */
abstract class QKViewModelListActivity : GearMenuActivity() {
    /**
     * Unlocked on each resume, so cells that were locked by a tap that opened another screen can
     * be tapped again on return.
     */
    val clickLocker = ClickLocker()

    /** アプリの最初の学習画面だけ、戻るボタンの代わりに歯車ボタンを出す */
    override val isGearButtonShown: Boolean
        get() = javaClass == AppServices.appInfo().appType.studyActivityClass()

    private var topBannerView: AdaptiveListBannerView? = null
    private var bottomListBannerView: AdaptiveListBannerView? = null
    var bannerAdView: AdaptiveListBannerView? = null

    /**
     * Set only after setupCells returns, so updateBanners never calls refreshCells before the list
     * that refreshCells works on exists.
     */
    private var isCellsSetUp = false

    protected abstract fun setupCells()
    protected abstract fun refreshCells()
    abstract fun createViewModels(): List<BaseCellViewModel>

    protected open fun useAppTitle(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (useAppTitle()) {
            title = getString(R.string.qk_app_name)
        }
        setupCells()
        isCellsSetUp = true

        // アプリの最初の学習画面: レビューの促し、起動時に渡された StudyCast 連携・通知の案内を出す
        if (isGearButtonShown) {
            QuizApplication.getInstance().externalCollaborator.onCreateAtStudy(applicationContext, this)
            StudyCastConnectionFeature.consumeLaunchInfo(this)
            LocalNotificationHandler.dismissCurrent(this)
            QuizApplication.getInstance().pushNotificationProcessService?.execute(this)
        }
    }

    override fun onResume() {
        super.onResume()
        clickLocker.unlock()
        refreshCells()
    }

    /** 一覧上部 (その他のアプリ枠) のバナー */
    fun addTopBanner(bannerView: AdaptiveListBannerView?) {
        topBannerView = bannerView
    }

    fun topAdCell(): AdaptiveListBannerView? = topBannerView

    /** 一覧上部のリストバナー */
    fun addBottomListBanner(bannerView: AdaptiveListBannerView?) {
        bottomListBannerView = bannerView
    }

    fun bottomAdCell(): AdaptiveListBannerView? = bottomListBannerView

    /** 一覧下部のバナー */
    fun addBottomBanner(bannerView: AdaptiveListBannerView?) {
        bannerAdView = bannerView
    }

    /**
     * The three getters map upper, middle and lower to topBannerView, bottomListBannerView and
     * bannerAdView, in that order.
     */
    fun upperListBannerView(): AdaptiveListBannerView? = topBannerView
    fun middleListBannerView(): AdaptiveListBannerView? = bottomListBannerView
    fun lowerListBannerView(): AdaptiveListBannerView? = bannerAdView

    /** 保持しているバナーを表示し、一覧ができていれば描き直す */
    fun updateBanners() {
        // Null slots are skipped, so any subset of the three banners may be registered.
        listOfNotNull(upperListBannerView(), middleListBannerView(), lowerListBannerView()).forEach {
            it.adViewVisibility = View.VISIBLE
        }
        if (isCellsSetUp) {
            refreshCells()
        }
    }
}
