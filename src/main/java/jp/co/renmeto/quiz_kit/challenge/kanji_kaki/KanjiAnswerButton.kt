/*
 * Draws a character answer button that, after showAnswer, shows the answer character with a
 * background chosen by whether the answer kind is MARU. It can also draw a separate user-input
 * string centered over the button text. The init block builds one centered black Paint whose text
 * size is copied from the button's own scaled text size, so the overlay and the button text render
 * at the same size. Setting userInputCharacter triggers a repaint of the overlay, and showAnswer
 * clears it.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

class KanjiAnswerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatButton(context, attrs, defStyle) {
    private val paint: Paint
    /**
     * Defaults to BATSU until showAnswer sets it, so setSelected keeps the text black before any
     * answer is shown.
     */
    var answerKind: AnswerKind = AnswerKind.BATSU

    /**
     * The setter is synchronized on this button and calls invalidate so onDraw runs again; an
     * empty string makes onDraw skip the overlay.
     */
    @set:Synchronized
    var userInputCharacter: String = ""
        set(userInputCharacter) {
            field = userInputCharacter
            invalidate()
        }
    var character: String = ""
        private set

    fun showAnswer(character: String, answerKind: AnswerKind) {
        isEnabled = true
        this.character = character
        this.answerKind = answerKind
        text = character
        setTextColor(Color.BLACK)
        if (answerKind == AnswerKind.MARU) {
            setBackgroundResource(TegakiResources.drawable.qk_goji_teisei_character_button_correct_background)
        } else {
            setBackgroundResource(TegakiResources.drawable.qk_goji_teisei_character_button_incorrect_background)
        }
        // Runs last, so an overlay left from the previous answer is cleared and the setter's
        // invalidate repaints with the new background.
        userInputCharacter = ""
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (userInputCharacter.isNotEmpty()) {
            val width: Int = width / 2
            val fontMetrics = paint.fontMetrics
            // The baseline is the vertical center minus half of (bottom + top) from the font
            // metrics, where top is negative. For example, height 100, top -40 and bottom 10 give
            // 50 - (-30)/2 = 65, which centers the glyphs vertically. Passing width/2 as x centers
            // the text horizontally because the paint uses CENTER alignment.
            canvas.drawText(userInputCharacter, width.toFloat(), (( height / 2) - (fontMetrics.bottom + fontMetrics.top) / 2).toInt().toFloat(), paint)
        }
    }

    override fun setSelected(z: Boolean) {
        super.setSelected(z)
        // The text stays black unless the button is both selected and holds a MARU answer;
        // unselecting always returns it to black.
        if (!z || answerKind != AnswerKind.MARU) {
            setTextColor(Color.BLACK)
        } else {
            setTextColor(Color.GRAY)
        }
    }

    init {
        val paint2 = Paint()
        paint2.textAlign = Paint.Align.CENTER
        paint2.color = Color.BLACK
        paint = paint2
        if (AppServices.appInfo().challengeTextTypeFace != null) {
            typeface = AppServices.appInfo().challengeTextTypeFace
        }
        setPadding(0, 0, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(context.resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_goji_teisei_question_character_button_textSize)).toFloat())
        // Copied after setTextSize so the overlay paint uses the already scaled pixel size.
        paint.textSize = textSize
        gravity = Gravity.CENTER
    }
    companion object {
        fun scaleSize(dimension: Int): Int {
            // Integer math that truncates: 90 px becomes 80 on small screens, and 100 becomes 88.
            return if (DisplayUtils.isSmallScreen()) dimension * 8 / 9 else dimension
        }
    }
}
