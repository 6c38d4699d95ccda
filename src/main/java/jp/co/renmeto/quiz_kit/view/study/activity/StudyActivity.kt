/*
 * Base for study screens that show a ListView of cell view models built from buildCellList, with
 * null entries dropped. Helpers add HTML menu, house ad and native ad cells and create list
 * banners, each doing nothing when its layout ID is 0 or its ad spot is disabled. The attach and
 * getter helpers rename the parent's three banner slots: the top banner uses the parent's middle
 * slot and the more-apps banner its upper slot. Refreshing only invalidates the list views, so the
 * adapter rebinds the same cells.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.widget.ListView
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.ActivityAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AppHouseAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HtmlMenuViewModel
import services.AppServices

/**
 * 学習画面 (アプリ・科目グループ・科目) の基底クラス: 学習対象のセルと広告セルを一覧表示する
 */
abstract class StudyActivity : QKViewModelListActivity() {
    /**
     * Assigned in setupCells. refreshCells reads it, so refreshCells must not run before setup.
     */
    protected lateinit var listView: ListView

    override val layoutResID: Int
        get() = AppServices.studyConfig().drillSubjectLayoutResID()

    open fun shouldUseAppTitle(): Boolean = false

    override fun useAppTitle(): Boolean = shouldUseAppTitle()

    abstract fun buildCellList(): List<BaseCellViewModel?>?

    override fun createViewModels(): List<BaseCellViewModel> = buildCellList()?.filterNotNull() ?: listOf()

    override fun setupCells() {
        listView = findViewById(R.id.qk_study_cells)
        listView.isScrollingCacheEnabled = false
        // The cell list is built once here. refreshCells rebinds these same view models and does
        // not rebuild them.
        listView.adapter = QuizKitViewModelCellAdapter(this, createViewModels())
    }

    override fun refreshCells() {
        listView.invalidateViews()
    }

    /**
     * Every cell gets the activity's one click locker, so a tap on any cell blocks the others
     * until it is unlocked.
     */
    fun cellDelegate(): ClickLocker = clickLocker

    /** 学習対象の先頭に置くセル (HTML のメニュー) */
    protected open fun addHeaderCells(list: MutableList<in BaseCellViewModel>, studyObject: StudyObject) {
        HTMLMenuContent.contentsOf(this, studyObject).forEach { list.add(HtmlMenuViewModel(it, cellDelegate())) }
    }

    /** 自社広告のセルを追加する (レイアウトがないスタイルでは追加しない) */
    protected fun addHouseAdCell(list: MutableList<in BaseCellViewModel>, studyObject: StudyObject, layoutResID: Int, isTop: Boolean) {
        // A layout ID of 0 marks a style that has no house ad layout.
        if (layoutResID == 0) return
        val appHouseAd = HouseAdFeature.getApp()
        // isTop picks the view model type; both receive the same app house ad and layout.
        val viewModel = if (isTop) AppHouseAdViewModel(this, studyObject, appHouseAd, layoutResID, cellDelegate())
        else HouseAdViewModel(this, studyObject, appHouseAd, layoutResID, cellDelegate())
        // The impression path is recorded in houseAdOnResumeImpIds as the cell is added.
        houseAdOnResumeImpIds.add(viewModel.getImpressionPath())
        list.add(viewModel)
    }

    /** 一覧に挟むバナー (スポットが無効なら null) */
    protected fun createListBannerView(adSpot: AdSpot, isTop: Boolean, backgroundResID: Int, text: String): AdaptiveListBannerView? {
        // A null result can still be passed to the attach helpers, because updateBanners skips
        // null slots.
        if (!adSpot.adEnabled) return null
        return AdaptiveListBannerView(
            this,
            adSpot,
            if (isTop) "study/top" else "study/bottom",
            R.dimen.qk_material_margin,
            R.dimen.qk_material_margin,
            backgroundResID,
            text
        )
    }

    /** ネイティブ広告のセルを追加する */
    protected fun addMenuNativeAdCell(list: MutableList<in BaseCellViewModel>, studyObject: StudyObject, adSpot: AdSpot, layoutResID: Int) {
        if (!adSpot.adEnabled || layoutResID == 0) return
        val nativeAdView = adSpot.createNativeAdView(this, layoutResID)
        // Loading starts as soon as the cell is created, before the list shows it.
        nativeAdView.load(this)
        list.add(ActivityAdViewModel(this, nativeAdView, cellDelegate()))
    }

    /**
     * The top banner goes into the parent's middle slot, and the more-apps banner (below) into its
     * upper slot.
     */
    protected fun attachTopBannerView(bannerView: AdaptiveListBannerView?) = addBottomListBanner(bannerView)
    protected fun topBannerView(): AdaptiveListBannerView? = middleListBannerView()
    protected fun attachMoreAppsBannerView(bannerView: AdaptiveListBannerView?) = addTopBanner(bannerView)
    protected fun moreAppsBannerView(): AdaptiveListBannerView? = upperListBannerView()
    protected fun attachBottomBannerView(bannerView: AdaptiveListBannerView?) = addBottomBanner(bannerView)
    protected fun refreshBannerViews() = updateBanners()
}
