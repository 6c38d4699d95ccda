/*
 * Cell for a subject's bookmarks, shown with the special study object layout. A tap plays the quiz
 * selection sound. With no bookmarked questions, it shows a non-cancelable message whose OK
 * releases the click lock; otherwise it creates a quiz from the bookmarks and starts it after a
 * delay.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.SubjectBookmarks
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import navigation.QuizChallengeLauncher
import services.AppServices

/**
 * 科目画面におけるブックマークのセルのViewModel。選択すると科目のブックマーク問題に挑戦する
 */
class SubjectBookmarksViewModel(
    override val model: SubjectBookmarks,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    override val renderer: QKViewModelCellRenderer
        get() = StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        // The lock is released only on this path, because no new screen opens to take the user
        // away from the list.
        if (model.questionsCount == 0) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                .setPositiveButton(R.string.qk_ok) { _, _ -> clickLocker.unlock() }
                .setCancelable(false)
                .show()
        } else {
            QuizChallengeLauncher.startDelayed(activity, model.createQuiz(activity))
        }
    }
}
