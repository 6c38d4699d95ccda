/*
 * Cell that links to more apps. It is marked as needing the network, so when offline the adapter
 * shows its offline prompt message and does not act. Its model is a placeholder with fixed text
 * and image, and it renders with the special more-apps layout, background and text color. A tap
 * records a click event, plays the selection sound and opens the more-apps feature with the
 * screen's page name and parameter.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import services.AppServices

/**
 * 学習画面にて、その他のアプリへのリンクを表示するためのセルのViewModel
 */
class MoreAppsViewModel(
    context: Context,
    clickLocker: ClickLocker,
    private val pageName: String,
    private val screenNameParam: String
) : StudyObjectViewModel(clickLocker, true, R.string.qk_more_apps_cell_text_offline_prompt_message) {

    /**
     * Built once per view model from the context's string, not on each read.
     */
    override val model: StudyObject = VirtualStudyObject(
        context.getString(R.string.qk_more_apps_cell_text),
        R.drawable.qk_challenge_list_developer_more_apps)

    override val renderer: QKViewModelCellRenderer
        get() = ChallengeListTextImageCellRenderer(
            R.drawable.qk_challenge_list_more_apps_developer_cell_background,
            R.layout.qk_challenge_list_more_apps_cell,
            R.color.qk_challenge_list_special_cell_text_color)

    /**
     * Only the impression event name is provided here; this class does not send that event.
     */
    fun getImpressionEventName(): String = "study/top/more_apps/imp"

    override fun performAction(activity: FragmentActivity) {
        AppServices.accessAnalysisTracker().trackEvent(activity, "house_ad", "study/top/more_apps/click")
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        MoreAppsFeature.open(activity, pageName, screenNameParam)
    }
}
