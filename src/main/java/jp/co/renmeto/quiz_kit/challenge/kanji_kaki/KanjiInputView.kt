/*
 * Provides a handwriting pad for writing kanji: touch input inside a frame is traced as smoothed
 * strokes, painted into an offscreen bitmap and recorded as integer point lists for each stroke.
 * onTouchEvent turns DOWN, MOVE and UP into startStroke, addPoint and endStroke, and each one
 * triggers onDraw, which copies the bitmap to the screen at the frame's offset. The same bitmap
 * holds the background grid, the optional answer hint and the finished ink, so redrawing the
 * background with clear() also erases the strokes. Subclasses draw the answer and the user's
 * result character on top; the owning controller is told when strokes begin and end.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiR
import jp.co.renmeto.quiz_kit.util.DisplayUtils

import services.AppServices

abstract class KanjiInputView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : View(context, attrs, defStyle) {
    companion object {
        const val STROKE_WIDTH = 8

        /**
         * Called from the OK button of the stroke-limit dialog, so the limit ends in the owner
         * showing the answer.
         */
        private fun onMaxInputDialogOk(view: KanjiInputView, dialog: DialogInterface, which: Int) {
            view.owner?.onShowAnswer()
        }
    }

    var owner: KanjiKakiController? = null

    /**
     * Offscreen layer the size of the painting frame; it keeps the background and every finished
     * stroke between frames.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var pointCount = 0
    private var drawing = false

    private var lastX = 0f
    private var lastY = 0f

    val strokeCount get() = _strokeCount

    private var _strokeCount = 0

    /**
     * Setting a non-null frame replaces the bitmap and canvas with blank ones of the frame's size,
     * dropping earlier ink; setting null keeps the old bitmap.
     */
    protected var paintingViewFrame: Rect? = null
        set(value) {
            field = value
            if (value != null) {
                val newBmp = Bitmap.createBitmap(value.width(), value.height(), Bitmap.Config.ARGB_8888)
                canvas = Canvas(newBmp)
                bitmap = newBmp
            }
        }

    private val path = Path()
    private val inkPen = Paint().also {
        it.isAntiAlias = true
        it.isDither = true
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
        it.strokeJoin = Paint.Join.ROUND
        it.strokeCap = Paint.Cap.ROUND
        it.strokeWidth = STROKE_WIDTH.toFloat()
    }
    private val answerPaint = Paint().also {
        it.color = Color.GRAY
        if (AppServices.appInfo().challengeUserInputAnswerTypeFace != null) {
            it.typeface = AppServices.appInfo().challengeUserInputAnswerTypeFace
        }
    }
    protected val strokePen = Paint().also {
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
    }
    protected val fillPen = Paint().also {
        it.color = Color.WHITE
        it.style = Paint.Style.FILL
    }
    private val bitmapPaint = Paint(Paint.DITHER_FLAG).also {
        it.color = Color.WHITE
    }
    /**
     * 32 strokes of up to 256 (x, y) pairs each, stored flat as x0, y0, x1, y1 and so on; the two
     * extra slots and the -1 fill leave a -1 after the last pair written.
     */
    private val inkData = Array<ShortArray>(32) { ShortArray(512 + 2) { -1 } }
    val inkDat get() = inkData
    private val clipBounds = Rect()

    /**
     * A point is kept only if it moved at least 4 px on some axis from the last kept one; for
     * example, going from (10, 20) to (12, 25) is kept because dy is 5, and the path curves toward
     * the midpoint (11, 22.5) using the old point as the control point.
     */
    private fun addPoint(x: Float, y: Float) {
        if (!drawing || _strokeCount >= 32 || pointCount >= 512) {
            return
        }
        val dx = Math.abs(x - lastX)
        val dy = Math.abs(y - lastY)
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            lastX = x
            lastY = y
            inkData[_strokeCount][pointCount] = x.toInt().toShort()
            inkData[_strokeCount][pointCount + 1] = y.toInt().toShort()
            pointCount += 2
        }
    }

    /**
     * Once 31 strokes are finished, a further touch shows a non-cancelable limit dialog instead of
     * starting a stroke, so the 32nd row of inkData is never filled here.
     */
    private fun startStroke(x: Float, y: Float) {
        if (_strokeCount == 31) {
            AlertDialog.Builder(context as FragmentActivity)
                .setMessage(TegakiR.string.qk_message_tegaki_view_max_input_error)
                .setPositiveButton(R.string.qk_ok) { dialog, which ->
                    onMaxInputDialogOk(this, dialog, which)
                }
                .setCancelable(false).show()
            return
        }
        owner?.onNext()
        if (_strokeCount >= 32 || drawing) {
            return
        }
        path.reset()
        path.moveTo(x, y)
        lastX = x
        lastY = y
        // The first pair of each stroke is its touch-down point, stored in frame-relative
        // coordinates like every later pair.
        inkData[_strokeCount][pointCount] = x.toInt().toShort()
        inkData[_strokeCount][pointCount + 1] = y.toInt().toShort()
        pointCount += 2
        drawing = true
    }

    /**
     * The path is drawn into the bitmap only now, so the stroke stays after path.reset(); until
     * then onDraw repaints the live path on every frame.
     */
    private fun endStroke() {
        if (drawing) {
            path.lineTo(lastX, lastY)
            canvas?.drawPath(path, inkPen)
            path.reset()
            drawing = false
            pointCount = 0
            _strokeCount++
            owner?.onRetry()
        }
    }

    /**
     * Resets the stroke count and all recorded points, then redraws the background over the
     * bitmap, which wipes any ink drawn before.
     */
    @Synchronized
    fun clear() {
        pointCount = 0
        _strokeCount = 0
        path.reset()
        for (ia in inkData) {
            ia.fill(-1)
        }
        drawBackground()
        invalidate()
    }

    /**
     * Paints white, then a dashed cross through the centre, then the answer in gray if it is
     * shown, and the extra description near the bottom-left corner.
     */
    fun drawBackground() {
        canvas?.let {
            it.drawColor(Color.WHITE)
            val path = Path().also { p ->
                p.moveTo(it.width.toFloat() / 2, 0f)
                p.lineTo(it.width.toFloat() / 2, it.height.toFloat())
                p.moveTo(0f, it.height.toFloat() / 2)
                p.lineTo(it.width.toFloat(), it.height.toFloat() / 2)
            }
            it.drawPath(
                path,
                Paint().also { p ->
                    p.color = Color.BLACK
                    p.style = Paint.Style.STROKE
                    p.pathEffect = DashPathEffect(floatArrayOf(3f, 3f), 0f)
                }
            )

            if (showAnswer && answerCharacter.isNotEmpty()) {
                // The hint glyph is sized to the bitmap width minus 72dp, so it nearly fills the
                // frame.
                answerPaint.textSize = it.width.toFloat() - DisplayUtils.dpToPx(72)
                DisplayUtils.drawText(it, answerCharacter, Rect(0, 0, it.width, it.height), answerPaint)
            }
            if (extraDescription.isNotEmpty()) {
                val tmpPaint = Paint()
                tmpPaint.color = Color.GRAY
                tmpPaint.textSize = 30f
                val textXMargin = DisplayUtils.scaleWidthPx(10)
                it.drawText(extraDescription, textXMargin.toFloat(), it.height.toFloat() - textXMargin, tmpPaint)
            }
        }
    }

    private var showAnswer = false

    fun setShowAnswer(showAnswer: Boolean) {
        this.showAnswer = showAnswer
    }

    var answerCharacter = ""
        private set(value) {
            field = value
        }
    var extraDescription = ""
        private set(value) {
            field = value
        }

    /** [KanjiInputView] の描画に用いる、入力した文字 */
    protected var userInputCharacter: String = ""
        private set

    /** ユーザー入力結果に対する任意の接頭辞 */
    protected var answerKind: AnswerKind = AnswerKind.MARU
        private set

    /** [KanjiInputView] の描画に用いる、ユーザー入力を表す文字を描画する処理 */
    protected abstract fun drawUserInputCharacter(canvas: Canvas)

    /** [KanjiInputView] の描画に用いる、正答文字を描画する処理 */
    protected abstract fun drawAnswerCharacter(canvas: Canvas)

    /**
     * Does nothing if the value is unchanged; otherwise the bitmap must be cleared so the hint
     * appears or disappears, which also erases the strokes the user has drawn.
     */
    fun updateShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
        } else {
            return
        }
        this.clear()
        invalidate()
    }

    /**
     * 入力された文字を設定する
     *
     * @param character ユーザーが入力した入力文字
     * @param answerKind 描画時につける接頭辞
     */
    open fun setUserInput(character: String, answerKind: AnswerKind) {
        userInputCharacter = character
        this.answerKind = answerKind
        invalidate()
    }

    /**
     * Resets the input result and hides the answer before clear(), so the new background is drawn
     * without the previous hint.
     */
    fun setQuestion(answerCharacter: String, extraDescription: String) {
        this.answerCharacter = answerCharacter
        this.extraDescription = extraDescription
        userInputCharacter = ""
        answerKind = AnswerKind.MARU
        showAnswer = false
        clear()
    }

    /**
     * Subclass overlays are drawn on the view canvas, not the bitmap, so they are not erased by
     * clear() and are not offset by the frame.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.getClipBounds(clipBounds)
        val bitmapCanvas = this.canvas ?: return
        val bmpView = bitmap ?: return
        val frame = paintingViewFrame ?: return
        bitmapCanvas.drawPath(path, inkPen)
        canvas.drawBitmap(
            bmpView,
            frame.left.toFloat(),
            frame.top.toFloat(),
            bitmapPaint
        )
        if (answerCharacter.isNotEmpty()) {
            drawAnswerCharacter(canvas)
        }
        if (userInputCharacter.isNotEmpty()) {
            drawUserInputCharacter(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return true
        }
        // A touch starting outside the frame is ignored, but once a stroke has begun, points
        // outside it are still passed on and may have negative coordinates.
        if (!drawing && paintingViewFrame?.contains(event.x.toInt(), event.y.toInt()) != true) {
            return true
        }
        val ex = event.x - (paintingViewFrame?.left ?: 0)
        val ey = event.y - (paintingViewFrame?.top ?: 0)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(ex, ey)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                addPoint(ex, ey)
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                endStroke()
                invalidate()
            }
        }
        // Every event is consumed, including ignored ones, so the view keeps getting the MOVE and
        // UP events of a gesture.
        return true
    }
}
