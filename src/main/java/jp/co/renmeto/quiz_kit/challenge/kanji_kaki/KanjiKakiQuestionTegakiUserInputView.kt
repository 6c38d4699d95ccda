/*
 * Draws the handwriting area's result marker: a small box at the top-right corner of the square
 * painting frame. The box holds the user's input character and, for a BATSU answer, a red cross.
 * onSizeChanged lays out the square frame and the 35dp corner box, rebuilds the cross path for the
 * new size, then calls drawBackground. drawUserInputCharacter draws nothing before the first size
 * change, since the box is unset until then.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/**
 * ユーザ入力-手書き文字View
 */
class KanjiKakiQuestionTegakiUserInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): KanjiInputView(context, attrs, defStyle) {

    private var crossPath: Path = Path()
    private val crossPen: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.RED
        strokeWidth = 5f
    }
    private var characterRect: Rect? = null

    override fun drawUserInputCharacter(canvas: Canvas) {
        // Null until onSizeChanged has run, so nothing is drawn before layout.
        val characterRect = characterRect?:return
        canvas.drawRect(characterRect, fillPen)
        // ×印
        if(answerKind == AnswerKind.BATSU) {
            canvas.drawPath(crossPath, crossPen)
        }
        // char
        val paint = Paint().apply {
            color = Color.BLACK
            // textSize = 幅/描画文字列長さ
            val userInputCharacterLength = userInputCharacter.length.toFloat()
            if(userInputCharacterLength <= 0) {
                textSize = characterRect.width() / 1f
            } else {
                textSize = characterRect.width() / userInputCharacterLength
            }
        }
        DisplayUtils.drawText(canvas, userInputCharacter, characterRect, paint)
    }

    override fun drawAnswerCharacter(canvas: Canvas) {
        // nop
    }

    /**
     * The frame is a min(w, h) square. Tall views place it top-left; wide views centre it
     * horizontally, so w 800 and h 600 give x 100 and side 600.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val desiredWidth = 0 // 左端
        val desiredHeight = 0 // 上
        val viewRect = if(w <= h) {
            val desiredSize = w
            DisplayUtils.makeRect(desiredWidth, desiredHeight, desiredSize, desiredSize)
        } else {
            val desiredSize = h
            val x = (w - desiredSize) / 2 // 左右に振り分け
            DisplayUtils.makeRect(desiredWidth + x, desiredHeight, desiredSize, desiredSize)
        }
        super.paintingViewFrame = viewRect
        // The marker box is 35dp square, pinned to the frame's top-right corner, and the cross
        // runs along its diagonals.
        val imageWidth = (35 * context.resources.displayMetrics.density).toInt()
        val imageHeight = imageWidth
        val imageViewRect = DisplayUtils.makeRect(viewRect.right - imageWidth, viewRect.top, imageWidth, imageHeight)
        crossPath = Path().apply {
            moveTo(imageViewRect.left.toFloat(), imageViewRect.top.toFloat())
            lineTo(imageViewRect.right.toFloat(), imageViewRect.bottom.toFloat())
            moveTo(imageViewRect.right.toFloat(), imageViewRect.top.toFloat())
            lineTo(imageViewRect.left.toFloat(), imageViewRect.bottom.toFloat())
        }
        characterRect = imageViewRect
        drawBackground()
    }
}
