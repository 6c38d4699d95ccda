/*
 * A base answer-slot view that holds at most one attached input button and derives its status from
 * it. Attaching a button copies its title and marks the slot USED. Clearing it marks the slot
 * SELECTED when input is allowed, and UNUSED when it is not. A separate wobble animation can run
 * while output is enabled; it is ended whenever the attached button changes or clearOutput is
 * called. Clicking a filled slot plays a cancel sound and asks the button's owner to deselect it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.common.GR
import kotlin.math.ceil

// 回答ボタンViewの基底クラス
open class InputButtonView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AnimatedFrameButton(context, attrs, defStyleAttr), OutputButton {

    override var buttonTitle = ""

    override var inputButton: InputButton? = null
        set(button) {
            // Captured before the field changes, so later checks can tell an attach from a clear.
            val needUpdate = button != null

            if (isHiddenUninput) visibility = if (button != null) VISIBLE else INVISIBLE
            // Any wobble is ended before the status changes, so the slot is not left rotated.
            cancelAnimation()

            when {
                button != null -> {
                    field = button
                    buttonTitle = button.buttonTitle
                    rotateBackward()
                    status = QuestionButtonStatus.USED
                }
                isInputAllowed -> {
                    status = QuestionButtonStatus.SELECTED
                }

                else -> {
                    status = QuestionButtonStatus.UNUSED
                }
            }
            // Clearing an already empty slot only redraws. Clearing a filled one resets the title
            // and calls rotateForward. Example: slot holding X, set null → field null, title "",
            // rotateForward, invalidate.
            if (field == null && !needUpdate) invalidate()
            else {
                field = button
                if (button == null) {
                    buttonTitle = ""
                    rotateForward()
                }
                invalidate()
            }
        }

    override fun hitTest(parentWidthSpec: Int, parentHeightSpec: Int): Int {
        // The measured title width, rounded up, e.g. 42.3 px → 43.
        return ceil(paint.measureText(buttonTitle)).toInt()
    }

    private var inputEnabled = true
    private var hiddenUninput = false
    private val instanceId: Int = instanceCounter++

    override val isInputEnabled: Boolean
        get() = isInputAllowed && inputButton == null

    // 揺れるアニメーションを開始する
    override fun setOutputEnabled(enabled: Boolean) {
        // Passing false starts nothing and leaves any running animation alone.
        if (enabled) {
            // Rotation goes 0° → 15° → 0° → −15° → 0°; both ends are 0°, so ending the animation
            // leaves the view upright.
            val prop = PropertyValuesHolder.ofKeyframe(
                    "rotation", Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.25f, 15.0f),
                    Keyframe.ofFloat(0.5f, 0.0f), Keyframe.ofFloat(0.75f, -15.0f),
                    Keyframe.ofFloat(1.0f, 0.0f)
            )
            ObjectAnimator.ofPropertyValuesHolder(this, prop).apply {
                repeatMode = ValueAnimator.REVERSE
                // 150 repeats means 151 plays of 500 ms, about 75.5 s in total, each alternate
                // play reversed.
                repeatCount = 30 * 5
                duration = 500
                val animator = this
                animatorSet = AnimatorSet().apply {
                    playTogether(animator)
                }
                animatorSet?.start()
            }
        }
    }

    private var animatorSet: AnimatorSet? = null

    /**
     * end() rather than cancel(), so the rotation jumps to its final value of 0° before the
     * reference is dropped.
     */
    private fun cancelAnimation() {
        animatorSet?.let {
            it.end()
            invalidate()
        }
        animatorSet = null
    }

    override fun clearOutput() {
        cancelAnimation()
    }

    override fun onButtonClicked() {
        // An empty slot ignores clicks; for a filled slot, the input button's owner decides the
        // deselection.
        inputButton?.let {
            GR.shared.oggSoundPlayer.play(getCancelSoundResourceID())
            it.owner?.deselectInputButton(it)
        }
    }

    companion object {
        private var instanceCounter = 0
    }

    open var isHiddenUninput: Boolean
        get() = hiddenUninput
        set(value) {
            hiddenUninput = value
        }

    open val isInputAllowed: Boolean
        get() = inputEnabled

    override fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
        // Does not look at the attached button; the status is overwritten even while a button is
        // attached.
        status = if (enabled) QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED
    }

    override fun setRectAndLayout(rect: Rect) {
        // The rect is stored before layout so drawing code sees the same bounds the view was laid
        // out to.
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}
