/*
 * Defines a fixed list cell that links to the more-apps page. It asks the base class for an online
 * check, with a more-apps offline prompt message. Its model is a banner built once from a string
 * resource and a drawable. A tap logs a fixed click event, plays the select sound and opens
 * MoreAppsFeature with the page name and screen name given at construction.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * クイズ一覧画面にて、その他のアプリへのリンクを表示するためのセルのViewModel
 */
class MoreAppsCellViewModel(context: Context,
                            quizCategory: QuizCategory,
                            clickLocker: ClickLocker,
                            private val pageName: String,
                            private val screenNameParam: String) :
        BaseCellViewModel(clickLocker, true,
                R.string.qk_more_apps_cell_text_offline_prompt_message) {
    /**
     * Assigned once in init. The getter of model returns this same object on every call.
     */
    private val bannerQuiz: VirtualTextImageQuiz
    /**
     * A fixed path that does not depend on the screen name, unlike HouseAdCellViewModel, which
     * builds its own from isTop and impId.
     */
    val impressionPath = "challenge_list/top/more_apps/imp"

    /**
     * Builds a new renderer on every access, with the more-apps background, layout and
     * special-cell text color, and no fourth size argument.
     */
    override val renderer: QKViewModelCellRenderer get() = ChallengeListTextImageCellRenderer(
            R.drawable.qk_challenge_list_more_apps_developer_cell_background,
            R.layout.qk_challenge_list_more_apps_cell,
            R.color.qk_challenge_list_special_cell_text_color)

    /**
     * Unlike AdCellViewModel and HouseAdCellViewModel, this method never calls
     * clickLocker.unlock(). The click label is fixed, whatever pageName or screenNameParam hold.
     */
    override fun performAction(activity: FragmentActivity) {
        AppServices.accessAnalysisTracker().trackEvent(
                activity,
                "house_ad",
                "challenge_list/top/more_apps/click")
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        MoreAppsFeature.open(activity, pageName, screenNameParam)
    }

    /**
     * The context is used only here, to resolve the cell text. It is not kept as a field.
     */
    init {
        bannerQuiz = VirtualTextImageQuiz(
                quizCategory,
                context.getString(R.string.qk_more_apps_cell_text),
                R.drawable.qk_challenge_list_developer_more_apps)
    }

    override val model: VirtualTextImageQuiz
        get() = bannerQuiz
}
