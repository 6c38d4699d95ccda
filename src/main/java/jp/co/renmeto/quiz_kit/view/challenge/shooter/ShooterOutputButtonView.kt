/*
 * Draws a shooter output button. After the base drawing, it stretches a shared "used" bitmap over
 * the whole view and writes the button title on top. The bitmap and its source rectangle live in
 * the companion: the first instance decodes them and every later one reuses them. bounds is
 * refreshed on each setRectAndLayout, so drawing always covers the current size.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.button.InputButtonView
import services.AppServices

class ShooterOutputButtonView(context: Context, attrs: AttributeSet?) : InputButtonView(context, attrs) {

    private val bounds: Rect

    init {
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
            usedBitmapBounds = DisplayUtils.makeRect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)
        }

        // The text size comes from a pixel dimension resource, and the app's challenge typeface
        // replaces the default only when one is set.
        paint.setTextSize(
                context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat())
        if (AppServices.appInfo().challengeTextTypeFace != null) {
            paint.setTypeface(AppServices.appInfo().challengeTextTypeFace)
        }

        isHiddenUninput = true

        bounds = Rect()
    }

    override fun getCancelSoundResourceID(): Int {
        return R.raw.qk_challenge_user_io_button_cancel
    }

    override fun rotateBackward() {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // If either shared value is missing, the title is skipped as well as the bitmap.
        val bitmap = usedBitmap ?: return
        val bitmapBounds = usedBitmapBounds ?: return
        canvas.drawBitmap(bitmap, bitmapBounds, bounds, null)
        DisplayUtils.drawText(canvas, buttonTitle, bounds, paint)
    }

    override fun setRectAndLayout(rect: Rect) {
        super.setRectAndLayout(rect)
        bounds.set(0, 0, width, height)
    }

    companion object {
        const val MAX_CHOICES = 8

        private var usedBitmap: Bitmap? = null

        private var usedBitmapBounds: Rect? = null
    }
}
