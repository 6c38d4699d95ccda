/*
 * Builds the challenge list for one quiz category. setObjectsOnCreate reads the category from the
 * launching intent, and createViewModels turns it into the ordered cell view models that the list
 * base class shows. Feature flags and per-category switches decide which cells appear, and the ad
 * helpers add banner, house-ad and more-apps cells at the top and bottom while recording house-ad
 * impression paths in houseAdOnResumeImpIds. Subclasses supply each quiz's cell through
 * createQuizViewModel. The award certificate appears either as a menu item or as a list cell,
 * depending on one feature check.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.feature.SurvivalModeFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.AdBannerViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.AppHouseAdViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.BannerAdViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillQuizCategoryAwardCertificateViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillQuizCategoryBookmarksViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillQuizCategoryQuestionPlayerViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillQuizCellViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.HouseAdViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.MoreAppsCellViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.StudyContentCellViewModel
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SurvivalChallengeViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SurvivalRankingLinkViewModel

import app.quiz.intent.QuizCategoryExtras
import app.resource.AppUtils
import navigation.AwardCertificateLauncher
import services.AppServices

abstract class QuizCategoryChallengeListActivity : ListViewChallengeListActivity() {

    /**
     * Set only by setObjectsOnCreate; reading it before that throws
     * UninitializedPropertyAccessException, and this includes screenNameParam, qkStyle and every
     * helper below.
     */
    protected lateinit var quizCategory: QuizCategory
        private set

    override val pageName = "quiz_categories"

    override val layoutResID = R.layout.qk_list

    override fun hasBanner() = true

    override val screenNameParam: String get() {
        return quizCategory.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The category name is read only when useAppTitle is false, that is, when the model has a
        // study subject; quizCategory must already be set in that case.
        title = if (useAppTitle())
            getString(R.string.qk_app_name)
        else
            quizCategory.name
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu item is shown only when the feature puts the certificate on the navigation bar
        // and the category has one; in every other case the superclass builds the menu.
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return super.onCreateOptionsMenu(menu)
        }

        quizCategory.awardCertifiacate ?: return super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_award_certificate) {
            // Nothing happens if the certificate is null, and the method still falls through to
            // the superclass for all items.
            quizCategory.awardCertifiacate?.let { certificate ->
                AwardCertificateLauncher.launchWithConfirm(this, certificate, false, true, false, clickLocker)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Adds the bottom ad. A house-app cell is used when HouseAdFeature is on; otherwise a list
     * banner cell is added if its spot is enabled. When the spot is disabled, addBottomBanner
     * receives null.
     */
    private fun addAdCells(vms: MutableList<BaseCellViewModel>) {
        if (HouseAdFeature.enabled)
            addHouseAppCell(vms)
        else {
            val bannerView = createBannerView(AppServices.adConfig().listBannerAdSpot, false)?.apply {
                vms.add(AdBannerViewModel(this@QuizCategoryChallengeListActivity, quizCategory, this, clickLocker))
            }
            addBottomBanner(bannerView)
            updateBanners()
        }
    }

    // Top ad slot: more-apps banner first, then a house ad, then a list banner or the more-apps cell.
    private fun addMoreAppsAds(vms: MutableList<BaseCellViewModel>) {
        val topBannerView = createBannerView(AppServices.adConfig().moreAppsBannerAdSpot, true)?.apply {
            vms.add(BannerAdViewModel(this@QuizCategoryChallengeListActivity, quizCategory, this, clickLocker))
        }
        addTopBanner(topBannerView)

        // If topAdCell returns non-null, the rest is skipped, although a top banner cell may
        // already have been added above.
        topAdCell()?.apply { return }

        val feature = HouseAdFeature

        if (feature.enabled) {
            // When both house ads and more-apps are on, a coin flip picks the more-apps cell or a
            // house-ad cell, each about half the time.
            if (MoreAppsFeature.enabled(this) && AppUtils.random.nextBoolean()) {
                addHouseAdCell(vms)
            } else {
                HouseAdViewModel(this, quizCategory, feature.getApp(), clickLocker).let{ vm ->
                    houseAdOnResumeImpIds.add(vm.impressionPath)
                    vms.add(vm)
                }
            }
        } else {
            val listBannerView = createBannerView(AppServices.adConfig().listBannerAdSpot, true)?.apply {
                vms.add(BannerAdViewModel(this@QuizCategoryChallengeListActivity, quizCategory, this, clickLocker))
            }
            addBottomListBanner(listBannerView)

            // A non-null bottomAdCell ends the method here, so the more-apps cell below is not
            // added.
            bottomAdCell()?.apply { return }

            if (MoreAppsFeature.enabled(this))
                addHouseAdCell(vms)
        }
    }

    /**
     * Adds a MoreAppsCellViewModel and registers its impression path in houseAdOnResumeImpIds.
     */
    private fun addHouseAdCell(vms: MutableList<BaseCellViewModel>) {
        val moreAppsVM = MoreAppsCellViewModel(this, quizCategory, clickLocker, pageName, screenNameParam)
        houseAdOnResumeImpIds.add(moreAppsVM.impressionPath)
        vms.add(moreAppsVM)
    }

    private fun createBannerView(spot: AdSpot, top: Boolean ): AdaptiveListBannerView? {
        // A disabled spot yields null, and callers then add no banner cell.
        if (!spot.enabled) return null

        val placement = if (top) "challenge_list/top" else "challenge_list/bottom"
        val verticalMargin: Int = R.dimen.qk_challenge_list_quiz_cell_layout_margin
        val backgroundResId: Int = R.drawable.qk_challenge_list_ad_cell_background
        val text = resources.getString(R.string.qk_challenge_list_ad_cell_text_string)

        // The same margin resource is passed for both the top and bottom margins.
        return AdaptiveListBannerView(
            this,
            spot,
            placement,
            verticalMargin,
            verticalMargin,
            backgroundResId,
            text
        )
    }

    protected fun addHouseAppCell(vms: MutableList<BaseCellViewModel>) {
        AppHouseAdViewModel(this, quizCategory, HouseAdFeature.getApp(), clickLocker).let {
            houseAdOnResumeImpIds.add(it.impressionPath)
            vms.add(it)
        }
    }

    abstract fun createQuizViewModel(quiz: Quiz): BaseCellViewModel

    override fun useAppTitle(): Boolean {
        return !AppServices.model().hasStudySubject
    }

    /**
     * Both the global feature flag and the category's own setting must allow the cell.
     */
    fun isQuestionPlayerEnabled(): Boolean {
        return QuestionPlayerFeature.enabled(this) && !quizCategory.isDaimon
    }

    fun isBookmarkListEnabled(): Boolean {
        return BookmarksFeature.enabled(this) && quizCategory.isBookmarksEnabled
    }

    fun isSpecialQuizFeatureEnabled(): Boolean {
        return SpecialQuizFeature.enabled(this) && quizCategory.isSpecialQuizEnabled
    }

    fun isSurvivalModeEnabled(): Boolean {
        // This reads the same category switch, isSpecialQuizEnabled, as the special-quiz check
        // above.
        return SurvivalModeFeature.enabled(this) && quizCategory.isSpecialQuizEnabled
    }

    override fun qkStyle(): QKStyle? {
        return quizCategory.qkStyle
    }

    /**
     * Cell order is: top ads, certificate, study contents, question player, bookmarks, survival
     * pair, special quiz, quizzes, bottom ads. For example, with house ads off, no certificate,
     * two managers of which one is NullStudyContentManager.I, bookmarks on and three loaded
     * quizzes, the list holds 1 + 1 + 3 = 5 cells.
     */
    override fun createViewModels(): List<BaseCellViewModel> {
        val vms = ArrayList<BaseCellViewModel>()

        val category = quizCategory
        // nullQuiz is passed to the cells that belong to the whole category rather than to one
        // quiz.
        val nullQuiz = category.quizzes.nullQuiz

        if (AppServices.adConfig().houseAdEnabled)
            addMoreAppsAds(vms)

        // This uses the negation of the check in onCreateOptionsMenu, so a certificate shows
        // either as a cell here or as the menu item.
        if(!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)){
            category.awardCertifiacate?.let {
                vms.add(DrillQuizCategoryAwardCertificateViewModel(category, it, clickLocker))
            }
        }

        category.studyContentManagers.forEach { mgr  ->
            if(mgr === NullStudyContentManager.I) return@forEach
            vms.add(StudyContentCellViewModel(category, mgr, clickLocker))
        }

        if (isQuestionPlayerEnabled()) {
            vms.add(DrillQuizCategoryQuestionPlayerViewModel(nullQuiz, category, clickLocker))
        }

        if (isBookmarkListEnabled()) {
            vms.add(DrillQuizCategoryBookmarksViewModel(nullQuiz, category.bookmarks, clickLocker))
        }

        if (isSurvivalModeEnabled()) {
            vms.add(SurvivalChallengeViewModel(nullQuiz, category, clickLocker))
            vms.add(SurvivalRankingLinkViewModel(nullQuiz, category, clickLocker))
        }

        if (isSpecialQuizFeatureEnabled()) {
            vms.add(DrillQuizCellViewModel(category.quizzes.specialQuiz, clickLocker))
        }

        // Each loaded quiz gets the cell that the subclass's createQuizViewModel returns, in load
        // order.
        category.quizzes.loadedQuizzes.forEach { vms.add(createQuizViewModel(it)) }

        if (AppServices.adConfig().houseAdEnabled)
            addAdCells(vms)

        return vms
    }

    override fun setObjectsOnCreate() {
        // This must run before any member that reads quizCategory.
        quizCategory = QuizCategoryExtras.getQuizCategory(intent)
    }
}
