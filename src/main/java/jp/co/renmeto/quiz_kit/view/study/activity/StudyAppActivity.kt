/*
 * Builds the cell list for the app-level study screen: optional header cells, a top house-ad or
 * banner block, one cell per subject group, then an optional bottom ad. Subclasses supply the cell
 * class and renderer used for the subject-group cells. Each ad block requires the house-ad switch
 * in the ad config and a study-config check, called with true for the top block and false for the
 * bottom. Inside each block, HouseAdFeature decides between an in-house cell and a network banner.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.widget.ImageView
import app.resource.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.view.study.viewmodel.ActivityAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BannerAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SubjectGroupViewModel
import services.AppServices

public abstract class StudyAppActivity : StudyActivity() {

    override val pageName: String
        get() = ""
    override val screenNameParam: String
        get() = ""
    override fun hasBanner(): Boolean {
        return true
    }

    override fun shouldUseAppTitle(): Boolean {
        return true
    }

    override fun setObjectsOnCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title comes from the app model's name, and this screen always uses the same
        // background.
        title = AppServices.model().name
        findViewById<ImageView>(R.id.qk_study_background).setImageResource(R.drawable.qk_study_app_background)
    }

    override fun buildCellList(): List<BaseCellViewModel?>? {
        // Capacity is sized to the subject-group count only; header and ad cells just grow the
        // list past it.
        val cellViewModels: MutableList<BaseCellViewModel?> =
            ArrayList(AppServices.model().subjectGroups.size)
        addHeaderCells(cellViewModels, AppServices.model())
        if (AppServices.adConfig().houseAdEnabled && AppServices.studyConfig().canAddMoreAppsOnStudyAppFor(AppServices.model(), true)) {
            addHouseAdCells(cellViewModels)
        }

        // One renderer is created per build and shared by every subject-group cell.
        val cellRenderer: QKViewModelCellRenderer = createCellRenderer()
        for (subjectGroup in AppServices.model().subjectGroups) {
            cellViewModels.add(
                SubjectGroupViewModel(
                    subjectGroup,
                    cellRenderer,
                    cellClass,
                    cellDelegate()
                )
            )
        }

        if (AppServices.adConfig().houseAdEnabled && AppServices.studyConfig().canAddMoreAppsOnStudyAppFor(AppServices.model(), false)) {
            addBannerAd(cellViewModels)
        }
        return cellViewModels
    }

    protected abstract val cellClass: Class<*>

    protected abstract fun createCellRenderer(): QKViewModelCellRenderer

    /**
     * Bottom block: a house-ad cell when house ads are on. Otherwise a list banner cell is added
     * and attached as the bottom banner; the attach and refresh run even when creation returned
     * null.
     */
    private fun addBannerAd(list: MutableList<BaseCellViewModel?>) {
        if (HouseAdFeature.enabled) {
            addHouseAdCell(list, AppServices.model(), AppServices.studyConfig().drillHouseAdSubjectLayoutResID(), false)
        } else {
            val bannerView: AdaptiveListBannerView? = createListBannerView(
                AppServices.adConfig().listBannerAdSpot, false,
                R.drawable.qk_study_subject_ad_cell_background,
                resources.getString(R.string.qk_study_app_ad_cell_text_string)
            )
            if (bannerView != null) {
                list.add(BannerAdViewModel(this, bannerView, cellDelegate()))
            }
            attachBottomBannerView(bannerView)
            refreshBannerViews()
        }
    }

    /**
     * Top block: with house ads on, a more-apps cell appears half the time when that feature is
     * enabled, otherwise a house-ad cell, and the method returns without trying a network banner.
     * Otherwise a list banner is tried as the top banner, and a more-apps cell is added only when
     * no top banner is held afterward.
     */
    private fun addHouseAdCells(list: MutableList<BaseCellViewModel?>) {
        if (HouseAdFeature.enabled) {
            if (MoreAppsFeature.enabled(this) && AppUtils.random.nextBoolean()) {
                val viewModel = MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam)
                houseAdOnResumeImpIds.add(viewModel.getImpressionEventName())
                list.add(viewModel)
            } else {
                addHouseAdCell(list, AppServices.model(), AppServices.studyConfig().drillHouseAdSubjectLayoutResID(), true)
            }
            return
        }

        val topRectBannerView: AdaptiveListBannerView? = createListBannerView(
            AppServices.adConfig().listBannerAdSpot, true,
            R.drawable.qk_study_subject_ad_cell_background,
            resources.getString(R.string.qk_study_app_ad_cell_text_string)
        )
        if (topRectBannerView != null) {
            list.add(ActivityAdViewModel(this, topRectBannerView, cellDelegate()))
        }
        attachTopBannerView(topRectBannerView)
        // Checks the attached top banner rather than the local value, so the more-apps fallback
        // runs only when no top banner is held after attaching.
        if (topBannerView() != null) {
            return
        }
        if (MoreAppsFeature.enabled(this)) {
            val moreAppsViewModel = MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam)
            houseAdOnResumeImpIds.add(moreAppsViewModel.getImpressionEventName())
            list.add(moreAppsViewModel)
        }
    }
}
