/*
 * Serves as the base for question description views that paint themselves on a canvas. Drawing is
 * switched on in init, onDraw does nothing while no question is set, and otherwise it delegates to
 * drawContent. drawImage lets subclasses paint the question's image, fitted and centered inside a
 * given rectangle.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.util.DisplayUtils

abstract class DrawableQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : QuestionDescriptionView(context, attrs, defStyle) {

    init {
        // Views flagged willNotDraw skip onDraw, so without this drawContent would never run.
        setWillNotDraw(false)
    }

    protected fun drawImage(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        val question = this.question ?: return

        val imageRectWidth = right - left
        val imageRectHeight = bottom - top

        val drawableId = DisplayUtils.getDrawableId(context, question.imagePath)
        val noCacheBitmap = BitmapManager.createBitmap(context, drawableId)

        val paint = Paint()
        paint.isAntiAlias = true

        val scaleX = imageRectWidth.toDouble() / noCacheBitmap.width
        val scaleY = imageRectHeight.toDouble() / noCacheBitmap.height
        val imageRect = Rect(0, 0, noCacheBitmap.width, noCacheBitmap.height) // src
        // Taking the smaller factor keeps the aspect ratio and fits both sides. For example, a
        // 400x400 bitmap in a 200x100 box gives scaleX 0.5 and scaleY 0.25, so scale is 0.25. The
        // image is drawn at 100x100, offset 50 from left and 0 from top.
        val scale = if (scaleX < scaleY) scaleX else scaleY // 縦横小さい方にして、画面に確実に入るようにする
        val scaleImageRectWidth = (noCacheBitmap.width * scale).toInt()
        val scaleImageRectHeight = (noCacheBitmap.height * scale).toInt()
        val imagePosMinX = left + (imageRectWidth - scaleImageRectWidth) / 2
        val imagePosMinY = top + (imageRectHeight - scaleImageRectHeight) / 2
        val imageRectWithSize = Rect(imagePosMinX, imagePosMinY, scaleImageRectWidth + imagePosMinX, scaleImageRectHeight + imagePosMinY) // dst
        canvas.drawBitmap(noCacheBitmap, imageRect, imageRectWithSize, paint)
    }

    override fun onDraw(canvas: Canvas) {
        // question==nullの場合の対策
        if (question == null) return
        drawContent(canvas)
    }
}
