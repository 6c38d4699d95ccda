/*
 * A board input button that toggles between free and bound. Tapping a free button asks the owning
 * ButtonBoardView to bind it to an output slot; tapping a bound one plays the cancel sound and
 * releases it. setOutputButton keeps the two-way link with the OutputButton, the status, the
 * rotation and the input sound in step, then notifies the owner through onOutputChanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.math.ceil

/**
 * 問題の回答を選択するための Button
 */
abstract class ChoiceButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : AnimatedFrameButton(context, attrs, defStyleAttr, defStyleRes), InputButton {

    private var dataSoundPath: String = ""

    /** [InputButton] */
    override var owner: ButtonBoardView? = null

    /** [InputButton] */
    override var buttonTitle: String = ""
        set(value) {
            this.status = if (value.isEmpty())
                QuestionButtonStatus.UNUSED else
                QuestionButtonStatus.USED

            // The field is stored before setOutputButton(null) runs, because that call rereads
            // buttonTitle to work out the status.
            field = value

            this.setOutputButton(null)
            this.invalidate()
        }

    /** [InputButton] */
    private var outputButton: OutputButton? = null

    /** [InputButton] ボタンの Text の幅 */
    override fun hitTest(x: Int, y: Int): Int {
        // Ignores x and y and returns the title's text width, rounded up.
        return ceil(this.paint.measureText(buttonTitle)).toInt()
    }

    public override fun onButtonClicked() {
        if (outputButton != null) {
            rotateForward()
            GR.shared.oggSoundPlayer.play(getCancelSoundResourceID())
            setOutputButton(null)
        } else {
            owner?.selectInputButton(this)
        }
    }

    fun getDataSoundPath(): String = dataSoundPath

    override fun setDataSoundPath(path: String) {
        dataSoundPath = path
    }

    fun getOutputButton(): OutputButton? = outputButton

    override fun setOutputButton(p: OutputButton?) {
        // A blank button can never be bound; a release always clears the old output's back-link
        // and restores USED or UNUSED.
        if (p != null && buttonTitle.isBlank()) return
        if (p == null) {
            outputButton?.inputButton = null
            this.status = if (buttonTitle.isBlank())
                QuestionButtonStatus.UNUSED else
                QuestionButtonStatus.USED
        }
        // 同じ output button なら何もしない
        if (outputButton == p) return

        outputButton = p

        if (outputButton != null) {
            rotateBackward()
            // A non-blank data path is looked up as a raw resource and played in place of the
            // default input sound.
            if (dataSoundPath.isNotBlank()) {
                val soundId = DisplayUtils.getRawId(this.context, dataSoundPath)
                GR.shared.play(context, soundId)
            } else {
                GR.shared.oggSoundPlayer.play(getInputSoundResourceID())
            }
            this.status = QuestionButtonStatus.SELECTED
            outputButton?.inputButton = this
        } else {
            rotateForward()
        }

        owner?.onOutputChanged()
        invalidate()
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

}
