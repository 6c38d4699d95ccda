/*
 * Base view model for a study object cell, with the model narrowed to StudyObject. The online
 * check and offline message default to off and 0. The reset dialog resets the model's study record
 * and then saves the quiz data when the user presses OK; cancel changes nothing.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

/**
 * 学習画面（科目グループ・科目・単元など）の1つのセルのViewModel
 */
abstract class StudyObjectViewModel(
    clickLocker: ClickLocker,
    isCheckOnline: Boolean = false,
    @StringRes offlinePromptMsgResID: Int = 0
) : BaseCellViewModel(clickLocker, isCheckOnline, offlinePromptMsgResID) {

    abstract override val model: StudyObject

    /**
     * 当セルの学習記録を初期化するか確認し、OKなら初期化して保存する
     */
    fun showResetDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.qk_settings_reset_study_object, model.name))
            .setMessage(R.string.qk_settings_reset_confirm_message)
            .setPositiveButton(R.string.qk_ok) { _, _ ->
                model.reset()
                // The save runs right after the reset, so the cleared record is persisted together
                // with the rest of the quiz data.
                AppServices.model().saveQuiz()
            }
            .setNegativeButton(R.string.qk_cancel, null)
            .show()
    }
}
