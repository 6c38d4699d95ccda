/*
 * Defines a list cell for special study content that a StudyContentManager describes. The manager
 * supplies the base class's online-check flag and offline message, the cell's name and image, the
 * renderer, and the action on tap. A tap plays the study-object sound, then has the manager open
 * the content for the model's category.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * クイズ一覧画面における特殊コンテンツを表示するためのセルのViewModel。
 */
class StudyContentCellViewModel(quizCategory: QuizCategory,
                                private val studyContentManager: StudyContentManager,
                                clickLocker: ClickLocker) :
        BaseCellViewModel(clickLocker,
                studyContentManager.isCheckOnline(),
                studyContentManager.offlinePromptMessageResourceID()) {
    /**
     * Name and image id are read from the manager once, at construction. Later changes in the
     * manager do not reach this model.
     */
    private val quiz: VirtualTextImageQuiz =
            VirtualTextImageQuiz(quizCategory, studyContentManager.name,
                    studyContentManager.getImageResId())

    /**
     * Asks the manager for a new renderer on every access.
     */
    override val renderer: QKViewModelCellRenderer get() {
        return studyContentManager.createDrillChallengeListCellRenderer()
    }

    /**
     * Uses selectStudyObjectResID, not the selectQuizResID that the quiz and ad cells play. The
     * click lock is not released here.
     */
    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        studyContentManager.openStudyContent(model.quizCategory, activity)
    }

    override val model: VirtualTextImageQuiz
        get() = quiz
}
