/*
 * Defines an abstract list cell that shows an in-house ad in place of a quiz. The constructor
 * builds the screen name, the impression path and a banner model from the AppHouseAd. A tap first
 * logs a click event, then plays the select sound, then asks the ad to promote itself. The isTop
 * flag picks the top or bottom label used in both tracking strings.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * クイズ一覧画面にて、クイズの代わりに自社広告を表示するためのセルのViewModel
 */
abstract class HouseAdCellViewModel protected constructor(context: Context,
                        quizCategory: QuizCategory,
                        private val appHouseAd: AppHouseAd,
                        isTop: Boolean,
                        clickLocker: ClickLocker) : BaseCellViewModel(clickLocker) {
    private val bannerQuiz: VirtualTextImageQuiz
    private val screenName: String
    /**
     * Built in init as screenName plus impId. For example, isTop true and impId 7 give
     * "challenge_list/top/7".
     */
    val impressionPath: String

    /**
     * Builds a new renderer on every access. Unlike MoreAppsCellViewModel, it passes
     * DisplayUtils.getDp4() as a fourth argument.
     */
    override val renderer: QKViewModelCellRenderer get() = ChallengeListTextImageCellRenderer(
            R.drawable.qk_challenge_list_ad_cell_background,
            R.layout.qk_challenge_list_text_image_cell,
            R.color.qk_challenge_list_special_cell_text_color,
            DisplayUtils.getDp4())

    /**
     * The click label pairs screenName with clickId, for example "challenge_list/bottom/12". The
     * lock is released only when promote returns false, so after a successful promotion the cell
     * stays locked.
     */
    override fun performAction(activity: FragmentActivity) {
        AppServices.accessAnalysisTracker().trackEvent(activity, "house_ad", "$screenName/${appHouseAd.clickId}")
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        if (!appHouseAd.promote(activity)) {
            clickLocker.unlock()
        }
    }

    /**
     * Assigns the vals declared above without initializers. The banner model takes the ad's title
     * from getTitle(true) and its bannerResourceId as the image.
     */
    init {
        screenName = if (isTop) "challenge_list/top" else "challenge_list/bottom"
        impressionPath = "$screenName/${appHouseAd.impId}"
        bannerQuiz = VirtualTextImageQuiz(quizCategory, appHouseAd.getTitle(true), appHouseAd.bannerResourceId)
    }

    override val model: VirtualTextImageQuiz
        get() = bannerQuiz
}
