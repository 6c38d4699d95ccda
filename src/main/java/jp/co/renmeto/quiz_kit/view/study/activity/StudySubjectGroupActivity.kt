/*
 * Builds the study screen for one subject group, read from the launching intent. The list holds
 * feature cells at the top, an optional top ad block, header cells, one subclass-built cell per
 * subject, an optional group gallery cell, a native menu ad and an optional bottom ad. When the
 * group's first subject has images and the blink policy allows it, the background also gets two
 * looping sliding layers. Each layer is built by duplicating an image view and handing both copies
 * to SlidingAnimationRunnable. subjectGroup is lateinit and is set in setObjectsOnCreate, so it
 * must be assigned before the title, screen name or cell list read it.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import app.quiz.intent.SubjectGroupExtras
import app.resource.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.AboutSukenFeature
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.viewmodel.ActivityAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BannerAdViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.GalleryCategoryViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.TodaysRecommendedQuizViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.TrainingExamViewModel
import policy.BlinkPolicy
import policy.DefaultBlinkPolicy
import services.AppServices

public abstract class StudySubjectGroupActivity : StudyActivity() {
    /**
     * Evaluated once, at construction, from the app model; shouldUseAppTitle reports this value.
     */
    private val isSingleSubjectGroup : Boolean =
        !AppServices.model().hasStudyApp && AppServices.model().hasStudySubjectGroup

    protected lateinit var subjectGroup: SubjectGroup

    override val pageName: String
        get() = "subject_groups"
    override val screenNameParam: String
        get() = subjectGroup.id
    override fun hasBanner(): Boolean {
        return true
    }

    public override fun shouldUseAppTitle(): Boolean {
        return isSingleSubjectGroup
    }

    override fun setObjectsOnCreate() {
        subjectGroup = SubjectGroupExtras.getSubjectGroup(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = subjectGroup.name
        val background = findViewById<ImageView>(R.id.qk_study_background)
        // There are three backgrounds. Animated layers go over a static base when the first
        // subject has images and the policy allows animation. A still image background is used
        // when the policy does not allow it, and the plain app background when the first subject
        // has no images. first() throws on a group with no subjects.
        if (subjectGroup.subjects.first().hasImage) {
            if (createBlinkPolicy().shouldAnimate()) {
                background.setImageResource(R.drawable.qk_study_subject_background)
                // Durations are in milliseconds, so the first layer loops every 100 seconds and
                // the second every 20 seconds.
                startBackgroundAnimation(findViewById(R.id.qk_study_background_animation_1), R.drawable.qk_study_subject_background_animation_1, 100000);
                startBackgroundAnimation(findViewById(R.id.qk_study_background_animation_2), R.drawable.qk_study_subject_background_animation_2, 20000);
            } else {
                background.setImageResource(R.drawable.qk_study_app_has_image_background)
            }
        } else {
            background.setImageResource(R.drawable.qk_study_app_background)
        }
    }

    private fun createBlinkPolicy(): BlinkPolicy {
        return DefaultBlinkPolicy(this)
    }

    // Places a copy of the image right after it and slides both copies once the layout is measured.
    private fun startBackgroundAnimation(secondImage: ImageView, animationResource: Int, duration: Long) {
        // The view found in the layout becomes the first copy; the parameter name is shadowed
        // below by the new copy.
        val base = secondImage
        val container = base.parent as ViewGroup
        val firstImage = base
        firstImage.setImageResource(animationResource)
        val secondImage = ImageView(this)
        secondImage.layoutParams = firstImage.layoutParams
        secondImage.setImageResource(animationResource)
        secondImage.scaleType = firstImage.scaleType
        // Inserted at the next child index with the same layout params and scale type, so it is
        // laid out like the original and drawn right after it.
        container.addView(secondImage, container.indexOfChild(firstImage) + 1)
        // Width is zero until layout, so the slide starts from a pre-draw listener that fires once
        // and then removes itself.
        OneShotPreDrawListener.add(firstImage, SlidingAnimationRunnable(base, firstImage, secondImage, duration))
    }

    override fun buildCellList(): List<BaseCellViewModel?>? {
        val baseCellViewModelList: MutableList<BaseCellViewModel?> =
            ArrayList(subjectGroup.subjects.size)

        // When enabled, the recommended-quiz and training-exam cells come before any ad cell.
        if (TodaysRecommendedQuizFeature.remoteEnabled(this)) {
            baseCellViewModelList.add(TodaysRecommendedQuizViewModel(cellDelegate()))
        }
        if (AboutSukenFeature.enabled) {
            baseCellViewModelList.add(TrainingExamViewModel(cellDelegate()))
        }

        if (AppServices.adConfig().houseAdEnabled && AppServices.studyConfig().canAddMoreAppsOnStudyGroupFor(subjectGroup, true)) {
            addHouseAdCells(baseCellViewModelList)
        }

        addHeaderCells(baseCellViewModelList, subjectGroup)

        for (subject in subjectGroup.subjects) {
            baseCellViewModelList.add(createSubjectCell(subject))
        }

        // The group-level gallery cell appears here only when configured; the subject screen skips
        // its per-category galleries in that case.
        GalleryFeature.studySubjectGroupGalleryQuizCategory?.let {
            baseCellViewModelList.add(GalleryCategoryViewModel(it.gallery, R.layout.qk_study_object_gallery_cell, cellDelegate()))
        }

        // Uses the first menu native slot with the subject layout.
        addMenuNativeAdCell(baseCellViewModelList, subjectGroup, AppServices.adConfig().menuCellNative, AppServices.studyConfig().drillMenuCellNativeAdSubjectLayoutResID())

        if (AppServices.adConfig().houseAdEnabled
            && AppServices.studyConfig().canAddMoreAppsOnStudyGroupFor(subjectGroup, false)
        ) {
            addBannerAd(baseCellViewModelList)
        }
        return baseCellViewModelList
    }

    abstract fun createSubjectCell(subject: Subject): BaseCellViewModel?

    private fun addHouseAdCells(list: MutableList<BaseCellViewModel?>) {
        // With house ads on, this adds a more-apps cell half the time when that feature is
        // enabled, or else a house-ad cell, and then returns. Otherwise a list banner is attached
        // as the top banner, and a more-apps cell is added only if no top banner is held
        // afterward.
        if (HouseAdFeature.enabled) {
            if (MoreAppsFeature.enabled(this) && AppUtils.random.nextBoolean()) {
                list.add(MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam))
            } else {
                addHouseAdCell(list, subjectGroup, AppServices.studyConfig().drillHouseAdSubjectLayoutResID(), true)
            }
            return
        }

        val bannerView: AdaptiveListBannerView? = createListBannerView(
            AppServices.adConfig().listBannerAdSpot, true,
            R.drawable.qk_study_subject_ad_cell_background,
            resources.getString(R.string.qk_study_app_ad_cell_text_string)
        )
        if (bannerView != null) {
            list.add(ActivityAdViewModel(this, bannerView, cellDelegate()))
        }
        attachTopBannerView(bannerView)
        if (topBannerView() != null) {
            return
        }
        if (MoreAppsFeature.enabled(this)) {
            list.add(MoreAppsViewModel(this, cellDelegate(), pageName, screenNameParam))
        }
    }

    private fun addBannerAd(list: MutableList<BaseCellViewModel?>) {
        // Adds a house-ad cell when house ads are on. Otherwise it adds a banner cell, and the
        // attach and refresh run even when creation returned null.
        if (HouseAdFeature.enabled) {
            addHouseAdCell(list, subjectGroup, AppServices.studyConfig().drillHouseAdSubjectLayoutResID(), false)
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
}
