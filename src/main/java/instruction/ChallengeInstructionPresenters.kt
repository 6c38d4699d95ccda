/*
 * Holds two stateless presenter singletons and hands them out, so callers get the same instance
 * for each kind.
 */
package instruction

import android.app.AlertDialog
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

/**
 * 標準の説明表示 (チャレンジの説明文をダイアログで出す) と、何も出さない説明表示
 */
object ChallengeInstructionPresenters {

    private val DEFAULT = object : ChallengeInstructionPresenter {
        override fun show(activity: ChallengeActivity) {
            // No dialog is shown when the challenge has no instruction or when its text is blank.
            val instruction = activity.challenge.instruction ?: return
            if (instruction.text.isBlank()) {
                return
            }
            // The OK button has a null listener, so it only closes the dialog.
            AlertDialog.Builder(activity)
                .setTitle(instruction.name)
                .setMessage(instruction.text)
                .setPositiveButton(R.string.qk_ok, null)
                .show()
        }
    }

    private val NONE = object : ChallengeInstructionPresenter {
        override fun show(activity: ChallengeActivity) {}
    }

    /** 標準の説明表示 (いつも同じインスタンス) */
    fun createPresenter(): ChallengeInstructionPresenter = DEFAULT

    /** 説明を出さない */
    fun none(): ChallengeInstructionPresenter = NONE
}
