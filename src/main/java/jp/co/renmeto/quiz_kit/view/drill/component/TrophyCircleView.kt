/*
 * Draws the trophy effect's badge: a white disc with a red ring, and 20 red dots evenly spaced
 * just inside the ring. Every size comes from the canvas height, so the badge always fits a
 * square, and the view keeps no state between draws.
 */
package jp.co.renmeto.quiz_kit.view.drill.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/** トロフィー演出用 */
class TrophyCircleView : View {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas) {
        // A square of side equal to the height, centred horizontally; for example 400×200 gives
        // frameLeft 100 and a frame from 100 to 300. A canvas taller than it is wide gives a
        // negative frameLeft.
        val frameLeft = (canvas.width - canvas.height) / 2
        val frame = Rect(frameLeft, 0, frameLeft + canvas.height, canvas.height)

        // 内円
        val fillPaint = Paint()
        fillPaint.color = Color.WHITE
        fillPaint.isAntiAlias = true

        val centerX = frame.centerX().toFloat()
        val centerY = frame.centerY().toFloat()
        val width = frame.width().toFloat()
        // The ring is 5% of the frame width; diameter is used as a radius, so a 200 px frame gives
        // a ring width of 10 and a radius of 90.
        val lineWidth = width * 0.05f
        val diameter = width / 2 - lineWidth
        canvas.drawCircle(centerX, centerY, diameter, fillPaint)

        // 縁取り
        val borderPaint = Paint()
        borderPaint.color = Color.RED
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = lineWidth
        canvas.drawCircle(centerX, centerY, diameter, borderPaint)

        // 飾り点
        val particlePaint = Paint()
        particlePaint.color = Color.RED
        particlePaint.isAntiAlias = true
        val particleCount = 20
        val particleRadius = lineWidth * 0.75f
        // Dots of radius 7.5 (for that 200 px frame) are centred at 82.5, so their outer edge
        // meets the ring's centre line.
        val particleR = diameter - particleRadius

        for (i in 0 until particleCount) {
            // 18° steps, starting at the right and going clockwise on screen because y grows
            // downward.
            val degree = 360f / particleCount
            val radian = Math.toRadians((i * degree).toDouble())
            val x = centerX + (particleR * cos(radian)).toFloat()
            val y = centerY + (particleR * sin(radian)).toFloat()
            canvas.drawCircle(x, y, particleRadius, particlePaint)
        }
    }
}
