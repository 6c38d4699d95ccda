/*
 * Handles taps on a drill quiz cell. After a sound plays, an unfinished quiz is launched at once.
 * A finished quiz first shows a dialog asking whether to clear its earlier correct-answer record
 * and try again.
 */
package quiz.cell

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import navigation.QuizChallengeLauncher
import services.AppServices

class DrillQuizViewModel(
    quiz: Quiz,
    cellRenderer: QKViewModelCellRenderer,
    clickLocker: ClickLocker
) : QuizCellViewModel(quiz, cellRenderer, clickLocker) {

    private val quiz: Quiz = quiz

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        val theQuiz = model
        // The early return means only finished quizzes reach the dialog.
        if (!theQuiz.isFinished) {
            QuizChallengeLauncher.startDelayed(activity, theQuiz)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("再挑戦")
            .setMessage("前回の正解記録をリセットして\nもう一度挑戦しますか？")
            .setPositiveButton("挑戦") { dialog, which ->
                theQuiz.resetWithQuestions()
                // Statuses are refreshed after the reset, the quiz first and then its category,
                // before the quiz is launched again.
                theQuiz.updateStatus()
                theQuiz.quizCategory.updateStatus()
                QuizChallengeLauncher.startDelayed(activity, theQuiz)
            }
            .setCancelable(false)
            .setNegativeButton(R.string.qk_cancel) { dialog, which ->
                clickLocker.unlock()
            }
            .show()
    }
}
