/*
 * Draws a horizontal segmented gauge. setProgress stores a segment total and a filled count and
 * requests a redraw; onDraw splits the width into equal segments and tints filled ones red and the
 * rest black. Clipping to the outline, switched on in init, works with the rounded outline
 * provider set during drawing to round the gauge's shape.
 */
package jp.co.renmeto.quiz_kit.view.drill.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/** ゲージ */
class GageView : View {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // 表示データ
    private var segmentCount: Int = 0
    private var filledCount: Int = 0

    // 描画部品
    private var bounds: Rect = Rect()
    private var segmentRect: RectF = RectF()
    private var paint: Paint = Paint()
    private var path: Path = Path()

    init {
        setClipToOutline(true)
    }

    /**
     * Values are not clamped: a max of 0 or less draws nothing, and a count above max fills every
     * segment without counting as complete.
     */
    fun setProgress(max: Int, count: Int) {
        segmentCount = max
        filledCount = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (segmentCount <= 0) return
        bounds.set(0, 0, width, height)
        // Example: width 300 and 10 segments give 30 px per slot; a padding of 3 draws 27 px and
        // leaves a 3 px gap, and above 50 segments there is no gap.
        val widthUnit = bounds.width().toFloat() / segmentCount
        val padding = if (segmentCount > 50) 0f else 3f
        // Only an exact match turns every segment fully opaque.
        val isComplete = filledCount == segmentCount
        for (i in 1..segmentCount) {
            segmentRect.set(
                widthUnit * (i - 1) + bounds.left,
                0f,
                widthUnit * i + bounds.left - padding,
                height.toFloat()
            )
            val isFilled = i <= filledCount
            paint.color = if (isFilled) Color.RED else Color.BLACK
            paint.alpha = if (isFilled) 0x55 else 0x3F
            if (isComplete) {
                paint.alpha = 0xFF
            }
            path.reset()
            path.addRect(segmentRect, Path.Direction.CW)
            canvas.drawPath(path, paint)
            // The radius is half the view height multiplied by the screen density.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius =
                        height * .5f * view.resources.displayMetrics.density
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        }
    }
}
