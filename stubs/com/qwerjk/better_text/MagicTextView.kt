// Stand-in for com.qwerjk.better_text.MagicTextView (an outlined-text TextView library that no registry serves):
// only the members this app calls; it draws the text's outline in the stroke colour under the filled text.
package com.qwerjk.better_text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

open class MagicTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var strokeWidth = 0f
    private var strokeColor = 0
    private var isDrawingStroke = false

    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            isDrawingStroke = true
            val fill = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fill)
            isDrawingStroke = false
        }
        super.onDraw(canvas)
    }

    // the colour swaps while drawing must not ask for another draw
    override fun invalidate() {
        if (!isDrawingStroke) super.invalidate()
    }
}
