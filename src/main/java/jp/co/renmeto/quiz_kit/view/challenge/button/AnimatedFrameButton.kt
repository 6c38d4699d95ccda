/*
 * Base for clickable frame buttons that hold a status, a layout rect and a shared Paint. Clicks go
 * to the subclass's onButtonClicked, and the button can spin a full turn forward or backward with
 * one tracked animator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

abstract class AnimatedFrameButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /** ボタンの状態 */
    var status: QuestionButtonStatus = QuestionButtonStatus.UNUSED
    /** ボタンの配置範囲 */
    val rect: Rect = Rect()

    var animator: ObjectAnimator? = null
    /** 描画に使う Paint */
    val paint: Paint = Paint()

    init {
        // FrameLayout skips onDraw by default, so this is needed for subclass drawing with paint
        // to run.
        setWillNotDraw(false)

        this.setOnClickListener {
            onButtonClicked()
        }
    }

    abstract fun onButtonClicked()

    private fun animateRotation(startDegrees: Float, endDegrees: Float) {
        // Any running spin is cancelled first, so rapid taps never leave two animators fighting
        // over rotation.
        animator?.cancel()
        animator = null

        ObjectAnimator.ofFloat(this, "rotation", startDegrees, endDegrees).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            // One repeat plays the 200 ms spin twice, giving two full turns over 400 ms.
            repeatCount = 1
        }.also {
            it.start()
            animator = it
        }
    }

    open fun rotateForward() {
        animateRotation(0f, 360f)
    }

    open fun rotateBackward() {
        animateRotation(0f, -360f)
    }

}
