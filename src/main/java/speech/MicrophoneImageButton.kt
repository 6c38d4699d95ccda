/*
 * Shows the microphone icon button and sets its text for accessibility, both at construction.
 */
package speech

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

/**
 * 問題文の読み上げ (音声入力) 画面を開くマイクのボタン
 */
class MicrophoneImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        // The icon is the background drawable, not the image source.
        setBackgroundResource(R.drawable.qk_icon_microphone)
        // Screen readers speak this text.
        contentDescription = context.getString(R.string.qk_microphone)
    }
}
