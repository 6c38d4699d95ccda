/*
 * Special list cell that opens a fixed web page through ActivityLauncher.openUrl, using the
 * special-cell layout.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import launcher.ActivityLauncher
import services.AppServices

class TrainingExamViewModel(clickLocker: ClickLocker): StudyObjectViewModel(clickLocker) {
    /**
     * The cell has a fixed name and category resource 0; the name does not come from the model.
     */
    private val studyObject = VirtualStudyObject("数学検定について", 0)
    override val model: StudyObject get() {
        return studyObject
    }

    override val renderer: QKViewModelCellRenderer get() {
        return StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)
    }

    override fun performAction(activity: FragmentActivity) {
        // Plays the sound from selectQuizResID, where the other menu cells use
        // selectStudyObjectResID.
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        ActivityLauncher.openUrl(activity, "https://apps.example/training/exam.html", true, false)
    }
}
