/*
 * A button that flashes on demand: startFlashing plays an animation resource on it, and
 * stopFlashing clears that animation.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.R

/**
 * 点滅するボタン
 */
class FlashingButton constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : AppCompatButton(context, attrs, defStyle) {

    fun startFlashing() {
        // A fresh animation is loaded on each call, so calling again restarts the flashing from
        // its start.
        val animation = AnimationUtils.loadAnimation(context, R.anim.qk_challenge_question_result_next_button)
        startAnimation(animation)
    }

    fun stopFlashing() {
        clearAnimation()
    }
}
