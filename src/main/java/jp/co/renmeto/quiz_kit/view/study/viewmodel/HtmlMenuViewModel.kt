/*
 * List cell for one HTMLMenuContent. It shows a virtual study object named after the content, with
 * the HTML-content icon and cell background. A tap plays the select sound and opens that content.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import services.AppServices

class HtmlMenuViewModel(private val htmlMenuContent: HTMLMenuContent, clickLocker: ClickLocker): StudyObjectViewModel(clickLocker, false, 0) {

    private val studyObject = VirtualStudyObject(htmlMenuContent.name, R.drawable.qk_challenge_list_html_study_content)
    /**
     * A new renderer is made on each read of this property.
     */
    override val renderer: QKViewModelCellRenderer get() {
        return ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        // What opening does is up to HTMLMenuContent.open. The click lock is not released here.
        htmlMenuContent.open(activity)
    }

    override val model: StudyObject get() {
        return studyObject
    }
}
