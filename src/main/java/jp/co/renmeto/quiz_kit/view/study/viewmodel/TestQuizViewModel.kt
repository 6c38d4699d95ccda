/*
 * Represents a TestQuiz cell drawn by StudyObjectCellRenderer on the special-cell layout. A tap
 * plays the quiz select sound and hands the model to QuizChallengeLauncher.startDelayed together
 * with the activity.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import navigation.QuizChallengeLauncher
import services.AppServices

class TestQuizViewModel(
    override val model: TestQuiz,
    clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker) {

    /**
     * A new renderer is created on each access, always with the same fixed layout.
     */
    override val renderer: QKViewModelCellRenderer
        get() = StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        // The sound is started before the launch call, which is left entirely to
        // QuizChallengeLauncher.
        QuizChallengeLauncher.startDelayed(activity, model)
    }
}
