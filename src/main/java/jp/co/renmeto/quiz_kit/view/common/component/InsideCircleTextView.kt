/*
 * A text view that, when its text is not blank, paints a white circle as wide as the view and
 * draws the text in gray centred inside it, replacing the usual text drawing.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 円の中に文字を入れたテキストビュー
 */
class InsideCircleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) : AppCompatTextView(context, attrs, defStyle) {

    private val paint = Paint()
    private val bounds = Rect()

    fun drawCenteredText(canvas: Canvas) {
        bounds.set(0, 0, canvas.width, canvas.height)
        paint.set(getPaint())
        paint.color = Color.GRAY
        val fontMetrics = paint.fontMetrics
        val length = text.length
        val x = bounds.centerX() - paint.measureText(text, 0, length) / 2
        // Moves the baseline down by a quarter of the summed metrics times 0.95: with ascent -28,
        // top -32, descent 7 and bottom 9 the sum is -44, so y = centerY + 10.45.
        val y = bounds.centerY() - (fontMetrics.ascent + fontMetrics.top
                + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4
        canvas.drawText(text, 0, length, x, y, paint)
    }

    override fun onDraw(canvas: Canvas) {
        if (text.isBlank()) {
            super.onDraw(canvas)
            return
        }
        // Copies the view's own text paint so the size and typeface match; super.onDraw is skipped
        // here, so only the circle and this text appear.
        paint.set(getPaint())
        paint.color = Color.WHITE
        canvas.drawCircle((canvas.width / 2).toFloat(), (canvas.height / 2).toFloat(), (canvas.width / 2).toFloat(), paint)
        drawCenteredText(canvas)
    }
}
