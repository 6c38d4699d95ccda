/*
 * A frame layout that pairs a handwriting canvas with undo, clear and close buttons and up to four
 * multiple-choice buttons. onFinishInflate looks up the canvas and wires the toolbar buttons, so
 * the view has to come from its layout, which the Factory inflate does, before any of this works.
 * Assigning maxChoiceNum shows and wires the choice buttons. A choice click first passes this view
 * to CharacterSplitter.close and then reports its index to onChoiceSelectedListener. The close
 * button and the back key also pass this view to CharacterSplitter.close.
 */
package jp.co.renmeto.quiz_kit.view.challenge.mc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

import layout.CharacterSplitter

class MCQuestionTegakiNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Null until onFinishInflate runs; every use goes through ?. so calls made before inflation do
     * nothing.
     */
    var tegakiView: TegakiView? = null

    /**
     * 選択肢選択イベントリスナー
     */
    var onChoiceSelectedListener: ChoiceSelectedListener? = null

    interface ChoiceSelectedListener {
        fun onChoiceSelected(index: Int)
    }

    /**
     * MC選択肢ボタン
     */
    var mChoiceViewButtonIDs = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button)
    /**
     * 表示する選択肢数
     */
    var maxChoiceNum = 4
        set(maxChoiceNum) {
            // Clamped to 2..4, so 7 becomes 4 and 1 becomes 2, and the loops below never index
            // past the four IDs. The initial value 4 does not run this setter, so the buttons get
            // no click listeners until the property is assigned.
            field = Math.max(2, Math.min(4, maxChoiceNum))
            // Buttons beyond the count are INVISIBLE rather than GONE, so they keep their space in
            // the layout.
            for (i in field until 4) {
                findViewById<View>(mChoiceViewButtonIDs[i]).visibility = View.INVISIBLE
            }
            for (i in 0 until field) {
                // The lambda reports this position, from 0 to maxChoiceNum - 1, as the selected
                // choice index.
                val index = i
                findViewById<View>(mChoiceViewButtonIDs[i]).visibility = View.VISIBLE
                findViewById<View>(mChoiceViewButtonIDs[i]).setOnClickListener { v -> onChoiceButtonClick(index, v) }
            }
        }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // dispatchKeyEvent receives both the key-down and the key-up event, so one back press
        // reaches CharacterSplitter.close twice; the event is still dispatched normally
        // afterwards.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            CharacterSplitter.close(this)
        }
        return super.dispatchKeyEvent(event)
    }

    fun clearCanvas() {
        tegakiView?.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast throws if the layout lacks this ID or the view found there is not a TegakiView.
        tegakiView = findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        tegakiView?.setTextColor(Color.WHITE)

        val undoButton = findViewById<View>(R.id.qk_challenge_question_undo_button)
        undoButton.setOnClickListener { v -> onUndoClick(v) }
        val clearButton = findViewById<View>(R.id.qk_challenge_question_clear_button)
        clearButton.setOnClickListener { v -> onClearClick(v) }
        val closeButton = findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button)
        closeButton.setOnClickListener { v -> onCloseClick(v) }
    }

    private fun onChoiceButtonClick(index: Int, v: View) {
        // The close call happens even when no listener is set.
        CharacterSplitter.close(this)
        if (onChoiceSelectedListener == null) {
            return
        }
        onChoiceSelectedListener?.onChoiceSelected(index)
    }

    private fun onUndoClick(v: View) {
        // The sound plays before the stroke is undone, even when there is nothing to undo.
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_undo)
        tegakiView?.undo()
    }

    private fun onClearClick(v: View) {
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView?.clear()
    }

    private fun onCloseClick(v: View) {
        CharacterSplitter.close(this)
    }

    companion object Factory {

        fun inflate(inflater: LayoutInflater): MCQuestionTegakiNoteView {
            // Inflated with no parent, so the root's XML layout params are not applied; the
            // layout's root element must be this class or the cast throws.
            val view = inflater.inflate(R.layout.qk_challenge_mc_question_tegkaki_note, null)
            return view as MCQuestionTegakiNoteView
        }
    }
}
