/*
 * Records finger strokes as a list of Paths and shows them as handwriting. Touch coordinates are
 * divided by scale and stored at half resolution. onDraw clears a half-size bitmap, replays every
 * path onto it and stretches it over the full view bounds. onSizeChanged must run first, because
 * it sizes both rectangles and creates the bitmap; until then onDraw draws nothing. onTouchEvent
 * may forward events to touchEventPropagationView, and builds strokes through startStroke,
 * continueStroke and endStroke.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.math.abs

class TegakiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleArg: Int = 0) : View(context, attrs, defStyleArg) {

    var touchEventPropagationView: View? = null
    var touchEventPropagationArea: Rect? = null

    private var drawing = false
    private var hasStrokes = false
    private var currentPath: Path? = null
    private var lastX = 0f
    private var lastY = 0f

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    private val bounds: Rect = Rect(0, 0, 0, 0)
    private val scaledBounds: Rect = Rect(0, 0, 0, 0)

    /**
     * Divisor between view pixels and bitmap pixels; a 400x300 view gets a 200x150 bitmap, so
     * strokes are stored and drawn at half resolution.
     */
    private val scale = 2
    private val paths = ArrayList<Path>()
    private val bitmapPaint = Paint(Paint.DITHER_FLAG).apply { color = Color.WHITE }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // Width is in bitmap pixels; the bitmap is stretched by scale when drawn, so on screen the
        // line is about DisplayUtils.getDp3() wide.
        strokeWidth = DisplayUtils.getDp3().toFloat() / 2f
    }

    @Synchronized
    fun clear() {
        // hasStrokes is set only by startStroke; when it is false there is nothing to clear and
        // the bitmap is kept.
        if (!hasStrokes) {
            return
        }
        hasStrokes = false
        paths.clear()
        resetBitmap()
        invalidate()
    }

    /**
     * キャンバスが作成済みの場合のみビットマップを作り直す。
     */
    fun resetBitmap() {
        // bitmapCanvas is first set by createBitmap from onSizeChanged, so before the first layout
        // there is no size to build a bitmap from.
        if (bitmapCanvas == null) {
            return
        }
        createBitmap()
    }


    private fun createBitmap() {
        // Frees the previous bitmap's pixels before it is replaced by one matching scaledBounds.
        bitmap?.recycle()

        val bitmap = Bitmap.createBitmap(
            scaledBounds.width(),
            scaledBounds.height(),
            Bitmap.Config.ARGB_8888
        )
        bitmapCanvas = Canvas(bitmap)
        this.bitmap = bitmap
    }

    private fun continueStroke(x: Float, y: Float) {
        val scaledX = x / scale
        val scaledY = y / scale
        if (drawing) {
            val dx = abs(scaledX - lastX)
            val dy = abs(scaledY - lastY)
            // A point is accepted only after moving at least 4 bitmap pixels (8 view pixels) on
            // either axis; e.g. with lastX 10, scaledX 13 is ignored and scaledX 14 is accepted.
            if (dx >= DEFAULT_SIZE / 2 || dy >= DEFAULT_SIZE / 2) {
                // Curves toward the midpoint, using the previous accepted point as the control
                // point, which smooths the corners between samples.
                currentPath?.quadTo(lastX, lastY, (scaledX + lastX) / 2, (scaledY + lastY) / 2)
                lastX = scaledX
                lastY = scaledY
            }
        }
    }

    private fun startStroke(x: Float, y: Float) {
        val scaledX = x / scale
        val scaledY = y / scale
        hasStrokes = true
        if (!drawing) {
            val path = Path()
            path.moveTo(scaledX, scaledY)
            paths.add(path)
            currentPath = path
            lastX = scaledX
            lastY = scaledY
            drawing = true
        }
    }

    private fun endStroke() {
        if (drawing) {
            // Ends the path at the last accepted point, since quadTo only reached the midpoint
            // before it.
            currentPath?.lineTo(lastX, lastY)
            drawing = false
        }
    }

    fun undo() {
        if (paths.isEmpty()) return
        paths.removeAt(paths.size - 1)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The bitmap is wiped on every frame, so paths removed by undo or clear disappear and all
        // remaining paths are redrawn from scratch.
        bitmapCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (bitmap == null) {
            return
        }
        for (path in paths) {
            bitmapCanvas?.drawPath(path, strokePaint)
        }
        canvas.drawBitmap(bitmap!!, null, bounds, bitmapPaint)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        bounds.set(0, 0, newWidth, newHeight)
        scaledBounds.set(0, 0, newWidth / scale, newHeight / scale)
        createBitmap()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchedX = event.x
        val touchedY = event.y

        if (touchEventPropagationView != null) {
            if (touchEventPropagationArea != null) {
                // While no stroke is in progress, touches inside the area go only to the other
                // view and start no stroke.
                if (!drawing && touchEventPropagationArea!!.contains(
                        touchedX.toInt(),
                        touchedY.toInt()
                    )
                ) {
                    touchEventPropagationView!!.onTouchEvent(event)
                    return true
                }
            } else {
                // With no area set, every event is forwarded and is still handled as drawing
                // below.
                touchEventPropagationView!!.onTouchEvent(event)
            }
        }

        // New touches outside the view are swallowed; once drawing has started, moves outside the
        // view still extend the stroke.
        if (!drawing && !bounds.contains(event.x.toInt(), event.y.toInt())) {
            return true
        }

        val touchX = event.x - bounds.left

        val touchY = event.y - bounds.top
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(touchX, touchY)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                continueStroke(touchX, touchY)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                endStroke()
                invalidate()
            }
        }
        return true
    }

    fun setTextColor(color: Int) {
        strokePaint.color = color
    }

    companion object {
        const val DEFAULT_SIZE = 8
    }
}
