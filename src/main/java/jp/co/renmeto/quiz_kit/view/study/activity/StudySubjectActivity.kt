/*
 * Builds the cell list for one subject's study screen, with the subject read from the launching
 * intent. Cells come in a fixed order: a top ad block, an Anki sorting cell, header cells,
 * bookmarks and test-quiz cells for non-daimon subjects, an optional subclass header, one
 * subclass-built cell per quiz category, a native menu ad, per-category gallery cells and a bottom
 * ad. The subject is lateinit and is set in setObjectsOnCreate, so it must be assigned before the
 * page name, screen name, title or cell list use it.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.widget.ImageView
import app.quiz.intent.SubjectExtras
import app.resource.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.AnkiCardFeature
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.ActivityAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AnkiCardSortingViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BannerAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.GalleryCategoryViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SubjectBookmarksViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.TestQuizViewModel
import services.AppServices

public abstract class StudySubjectActivity : StudyActivity() {
    /**
     * Evaluated once, when the activity object is constructed, from the subject count in the app
     * model at that moment.
     */
    private val isSingleSubject: Boolean = AppServices.model().subjects.size == 1

    lateinit var subject: Subject
        private set

    abstract fun createCategoryCell(quizCategory: QuizCategory) : BaseCellViewModel

    open fun createHeaderCell() : BaseCellViewModel? {
        return null
    }

    override val pageName: String
        get() = "subjects"
    override val screenNameParam: String
        get() = subject.id
    override fun hasBanner(): Boolean {
        return true
    }

    override fun shouldUseAppTitle(): Boolean {
        return isSingleSubject
    }

    override fun setObjectsOnCreate() {
        subject = SubjectExtras.getSubject(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a single subject, the app name is shown instead of the subject name.
        title = if (shouldUseAppTitle()) getString(R.string.qk_app_name) else subject.name
        val background = findViewById<ImageView>(R.id.qk_study_background)
        // Only the first quiz category decides the background; first() throws if the subject has
        // no quiz categories.
        background.setImageResource(if (subject.quizCategories.first().hasImage)
            R.drawable.qk_study_has_image_background else R.drawable.qk_study_background)
    }


    override fun buildCellList(): List<BaseCellViewModel> {
        val baseCellViewModelList: MutableList<BaseCellViewModel> = ArrayList()

        // This check is called with true here and with false before the bottom ad, so the same
        // study-config check governs both ad positions.
        if (AppServices.adConfig().houseAdEnabled && AppServices.studyConfig().canAddMoreAppsOnStudySubjectFor(subject, true)) {
            addHouseAdCells(baseCellViewModelList)
        }

        if (AnkiCardFeature.enabled(this)) {
            baseCellViewModelList.add(AnkiCardSortingViewModel(cellDelegate()))
        }

        addHeaderCells(baseCellViewModelList, subject)

        if (BookmarksFeature.enabled(this) && BookmarksFeature.hasSubject(this)) {
            val isDaimon = subject.isDaimon
            if (!isDaimon) {
                baseCellViewModelList.add(SubjectBookmarksViewModel(subject.bookmarks, cellDelegate()))
            }
        }

        if (SpecialQuizFeature.enabled(this) && SpecialQuizFeature.hasSubject(this)) {
            val isDaimon = subject.isDaimon
            if (!isDaimon) {
                baseCellViewModelList.add(TestQuizViewModel(subject.testQuiz, cellDelegate()))
            }
        }

        // Subclasses may add one cell between the feature cells and the category cells; by default
        // nothing is added.
        createHeaderCell()?.let {
            baseCellViewModelList.add(it)
        }

        for (quizCategory in subject.quizCategories) {
            baseCellViewModelList.add(createCategoryCell(quizCategory))
        }

        // Uses the second menu native slot and the quiz-category layout, while the subject-group
        // screen uses the first slot and the subject layout.
        addMenuNativeAdCell(baseCellViewModelList, subject, AppServices.adConfig().menuCell2Native, AppServices.studyConfig().drillMenuCellNativeAdQuizCategoryLayoutResID())

        // Per-category gallery cells are added only when no group-level gallery category is
        // configured; when one is configured, the subject-group screen adds it instead.
        if (GalleryFeature.enabled && GalleryFeature.studySubjectGroupGalleryQuizCategory == null) {
            for (quizCategory in subject.quizCategories) {
                if (quizCategory.gallery.enabled) {
                    baseCellViewModelList.add(GalleryCategoryViewModel(quizCategory.gallery, R.layout.qk_study_object_gallery_cell, cellDelegate()))
                }
            }
        }


        if (AppServices.adConfig().houseAdEnabled && AppServices.studyConfig().canAddMoreAppsOnStudySubjectFor(subject, false)) {
            addBannerAd(baseCellViewModelList)
        }
        return baseCellViewModelList
    }

    /**
     * Bottom block: a house-ad cell with the subject layout when house ads are on. Otherwise a
     * list banner cell is added and attached as the bottom banner, and the refresh runs even if
     * creation returned null.
     */
    private fun addBannerAd(list: MutableList<BaseCellViewModel>) {
        if (HouseAdFeature.enabled) {
            addHouseAdCell(list, subject, AppServices.studyConfig().drillHouseAdSubjectLayoutResID(), false)
        } else {
            val bannerView: AdaptiveListBannerView? = createListBannerView(
                AppServices.adConfig().listBannerAdSpot, false,
                R.drawable.qk_study_quiz_category_ad_cell_background,
                resources.getString(R.string.qk_study_subject_ad_cell_text_string)
            )
            if (bannerView != null) {
                list.add(BannerAdViewModel(this, bannerView, cellDelegate()))
            }
            attachBottomBannerView(bannerView)
            refreshBannerViews()
        }
    }

    /**
     * Tries a dedicated more-apps banner first and stops if one is attached. Otherwise, with house
     * ads on, it shows a more-apps cell half the time when that feature is enabled, or else a
     * house-ad cell with the quiz-category layout, and returns. Without house ads it falls back to
     * a list banner as the top banner. Only if no top banner is held afterward does it add a
     * more-apps cell, which here also requires the feature to have this subject.
     */
    private fun addHouseAdCells(list: MutableList<BaseCellViewModel>) {
        val topRectBannerView: AdaptiveListBannerView? = createListBannerView(
            AppServices.adConfig().subjectMoreAppsBannerAdSpot, true,
            R.drawable.qk_study_quiz_category_ad_cell_background,
            resources.getString(R.string.qk_study_app_ad_cell_text_string)
        )
        if (topRectBannerView != null) {
            list.add(ActivityAdViewModel(this, topRectBannerView, cellDelegate()))
        }
        attachMoreAppsBannerView(topRectBannerView)
        if (moreAppsBannerView() != null) {
            return
        }
        if (HouseAdFeature.enabled) {
            if (MoreAppsFeature.enabled(this) && AppUtils.random.nextBoolean()) {
                list.add(MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam))
            } else {
                addHouseAdCell(list, subject, AppServices.studyConfig().drillHouseAdQuizCategoryLayoutResID(), true)
            }
            return
        }

        val bottomRectBannerView: AdaptiveListBannerView? = createListBannerView(
            AppServices.adConfig().listBannerAdSpot, true,
            R.drawable.qk_study_quiz_category_ad_cell_background,
            resources.getString(R.string.qk_study_subject_ad_cell_text_string)
        )
        if (bottomRectBannerView != null) {
            list.add(ActivityAdViewModel(this, bottomRectBannerView, cellDelegate()))
        }
        attachTopBannerView(bottomRectBannerView)
        if (topBannerView() != null) {
            return
        }
        if (MoreAppsFeature.enabled(this) && MoreAppsFeature.hasSubject(this)) {
            list.add(MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam))
        }
    }
}
