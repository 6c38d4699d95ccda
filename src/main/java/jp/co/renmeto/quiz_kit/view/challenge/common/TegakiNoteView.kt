/*
 * A FrameLayout for a handwriting note, built from a layout through createFrom. When inflation
 * finishes, it finds its TegakiView child and wires the undo, clear and close buttons, each with
 * its own sound. Closing always goes through CharacterSplitter.close with this view, from both the
 * close button and the back key.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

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

class TegakiNoteView : FrameLayout {

    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Null until onFinishInflate runs, which is why every use goes through a safe call.
     */
    var tegakiView: TegakiView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain a TegakiView with this id, or the cast fails.
        val tegaki = findViewById(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        tegaki.setTextColor(Color.WHITE)
        tegakiView = tegaki

        // undoボタン
        val undoButton = findViewById<View>(R.id.qk_challenge_question_undo_button)
        undoButton.setOnClickListener {
            GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_undo)
            tegakiView?.undo()
        }

        // クリアボタン
        val clearButton = findViewById<View>(R.id.qk_challenge_question_clear_button)
        clearButton.setOnClickListener {
            GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            tegakiView?.clear()
        }

        // 閉じるボタン
        val closeButton = findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button)
        closeButton.setOnClickListener { CharacterSplitter.close(this) }
    }

    /**
     * GONE removes the button from layout, but the back key can still close the note.
     */
    fun hideCloseButton() {
        val closeButton = findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button)
        closeButton.visibility = View.GONE
    }

    /**
     * Unlike the clear button, this clears without playing a sound.
     */
    fun clearAll() {
        tegakiView?.clear()
    }

    /**
     * バックキーを捕捉するためにオーバーライド
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // この場合のバックキーは閉じるを意味する
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is still passed on to super and its result returned, so this does not
            // consume the back key.
            CharacterSplitter.close(this)
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        @JvmStatic
        fun createFrom(inflater: LayoutInflater): TegakiNoteView {
            // The view is inflated with no parent, so the caller must attach it; the cast requires
            // the layout's root element to be a TegakiNoteView.
            val noteView = inflater.inflate(R.layout.qk_challenge_tegkaki_note, null)
            return noteView as TegakiNoteView
        }
    }
}
