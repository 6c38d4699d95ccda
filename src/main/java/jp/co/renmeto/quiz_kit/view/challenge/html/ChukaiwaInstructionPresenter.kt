/*
 * Shows the challenge's instruction as a dialog, with its name as the title and its text rendered
 * from HTML, unless turned off with setShowInstruction(false).
 */
package jp.co.renmeto.quiz_kit.view.challenge.html

import android.app.AlertDialog
import instruction.ChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage

/**
 * チャレンジ開始前に、クイズの説明文 (HTML) をダイアログで見せる.
 * setShowInstruction(false) なら何も見せない
 */
class ChukaiwaInstructionPresenter : ChallengeInstructionPresenter {

    private var showInstruction = true

    fun setShowInstruction(showInstruction: Boolean) {
        this.showInstruction = showInstruction
    }

    /**
     * Reflects only the flag; show() may still display nothing when the instruction is missing or
     * blank.
     */
    override val isAvailable: Boolean get() = showInstruction

    override fun show(activity: ChallengeActivity) {
        if (!showInstruction) {
            return
        }
        val instruction = activity.challenge.instruction ?: return
        if (instruction.text.isBlank()) {
            return
        }
        // A null listener on the OK button just dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle(instruction.name)
            .setMessage(HtmlMcPage.fromHtml(instruction.text))
            .setPositiveButton(R.string.qk_ok, null)
            .show()
    }
}
