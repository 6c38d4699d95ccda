/*
 * A speaker-icon button that plays the sound named by soundPath when tapped, and stays invisible
 * while that path is empty. Callers pick the path from a question through the two setQuestion
 * methods. If playQuestionHandler is set, it is notified after each play.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/** 再生ボタン */
class PlaySoundImageButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {

    /** 再生するべき音声ファイルのパス */
    var soundPath: String = ""
        set(value) {
            field = value
            // INVISIBLE rather than GONE, so the button keeps its layout space while hidden.
            visibility = if (value.isNotEmpty()) VISIBLE else INVISIBLE
        }

    /** 手動で問題再生をおこなう場合の問題再生ハンドラー */
    var playQuestionHandler: PlayQuestionHandler? = null

    /** 問題概要画面用初期化 */
    fun setQuestionForDescription(question: Question?) {
        soundPath = question?.soundPath ?: ""
    }

    /** 問題結果画面用初期化 */
    fun setQuestionForQuestionResult(question: Question?) {
        soundPath = when {
            // On the result screen, a question with hasSound plays its own sound. Any other
            // non-null question falls back to answerSoundPath, and a null path or null question
            // becomes empty, which hides the button.
            question?.hasSound == true -> question.soundPath
            question != null -> question.answerSoundPath
            else -> null
        } ?: ""
    }

    init {
        setOnClickListener {
            // Catches paths made only of whitespace, which the setter still leaves visible.
            if (soundPath.isBlank()) return@setOnClickListener
            GR.shared.play(context, DisplayUtils.getRawId(context, soundPath))
            playQuestionHandler?.onPlayQuestionTapped()
        }
        setImageResource(R.drawable.qk_icon_speaker)
        contentDescription = context.getString(R.string.qk_challenge_daimon_html_mc_start_play_sound)
        setPadding(0, 0, 0, 0)
        setBackgroundColor(0)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    /** 手動で問題再生をおこなう場合の問題再生ハンドラーインターフェイス */
    interface PlayQuestionHandler {
        fun onPlayQuestionTapped()
    }

    companion object {
        fun createDefault(context: Context): PlaySoundImageButton =
                PlaySoundImageButton(context)
    }
}
