/*
 * Draws a shooter choice button as a status bitmap with its title in a band near the icon's bottom
 * edge. The bitmaps and their source rects are decoded once into the companion object and shared
 * by every instance. setRectAndLayout fills the input and output rects that onDraw uses, so a
 * button drawn before it is laid out paints into empty rects. rotateForward re-lays out the button
 * and spins it once, rotateBackward fades it out and holds it invisible, and a blank title removes
 * the button from layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.button.ChoiceButton
import jp.co.renmeto.quiz_kit.view.challenge.button.QuestionButtonStatus
import layout.CharacterSplitter
import services.AppServices

/**
 * シューター専用のユーザ入出力ボタン
 */
class ShooterUserInputButton(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : ChoiceButton(context, attrs, defStyle, defStyleRes) {
    var mAnimation: ObjectAnimator? = null

    private val inputLayoutWidth: Int
    private val inputLayoutHeight: Int
    private val outputLayoutHeight: Int
    private var inputRect = Rect()
    private var outputRect = Rect()

    init {
        // These sizes are read per instance and define the icon box centred in the button and the
        // height of the title band.
        inputLayoutWidth = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_width)
        inputLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_height)
        outputLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)
        // ビットマップは全ボタンで共有するため、最初の1回だけ読み込む
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_input_button_used)
            selectedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_input_button_selected)
            // The selected bitmap is drawn through this same source rect, so only the used
            // bitmap's size sets the crop.
            inputSourceRect = DisplayUtils.makeRect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)
            outputBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
            outputSourceRect = DisplayUtils.makeRect(0, 0, outputBitmap?.width ?: 0, outputBitmap?.height ?: 0)
        }
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat()
        // Without an app typeface the paint keeps its default face.
        if (AppServices.appInfo().challengeTextTypeFace != null) {
            paint.typeface = AppServices.appInfo().challengeTextTypeFace
        }
    }

    override fun getInputSoundResourceID(): Int {
        return R.raw.qk_challenge_user_io_button_input
    }

    override fun getCancelSoundResourceID(): Int {
        return 0
    }

    //
    // animations
    //
    override fun rotateForward() {
        // A running animation, including a finished fade held by fillAfter, is cleared so the
        // button is visible again and the spin starts from 0 degrees.
        if (getAnimation() != null) {
            clearAnimation()
        }
        // The rect is laid out again and the owner's owner view invalidated so the button shows
        // its current state before it spins.
        setRectAndLayout(rect)
        owner?.owner?.view?.invalidate()
        // Pivots of 0.5 relative to itself turn the button once about its centre in 200 ms.
        val animation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 200L
        startAnimation(animation)
    }

    override fun rotateBackward() {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 700
        // fillAfter keeps alpha at 0 after the fade, so the button stays invisible until its
        // animation is cleared.
        animation.fillAfter = true
        startAnimation(animation)
    }

    override fun setRectAndLayout(rect: Rect) {
        super.setRectAndLayout(rect)
        // The icon box is centred: a 200 px wide rect with a 120 px input width gives a left
        // offset of 40.
        val ll = (rect.width() - inputLayoutWidth) / 2
        val lt = (rect.height() - inputLayoutHeight) / 2
        CharacterSplitter.setBounds(inputRect, ll, lt, inputLayoutWidth, inputLayoutHeight)
        // The title band spans the full width and is placed so it overlaps the lower part of the
        // icon box, shifted 10 dp further down.
        CharacterSplitter.setBounds(outputRect, 0, inputRect.bottom - outputLayoutHeight + DisplayUtils.dpToPx(10), rect.width(), outputLayoutHeight)
    }

    /**
     * タイトルを設定する。空白のみの場合はボタンを非表示にする
     */
    override var buttonTitle: String
        get() = super.buttonTitle
        set(buttonTitle) {
            super.buttonTitle = buttonTitle
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            visibility = if (buttonTitle.isBlank()) GONE else VISIBLE
        }

    //
    // View
    //
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any status other than USED draws the selected bitmap.
        val bitmap = if (status == QuestionButtonStatus.USED) usedBitmap else selectedBitmap
        // The output band bitmap is drawn only when a status bitmap exists, but the title is drawn
        // in either case.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, inputSourceRect, inputRect, null)
            if (outputBitmap != null) canvas.drawBitmap(outputBitmap!!, outputSourceRect, outputRect, null)
        }
        DisplayUtils.drawText(canvas, buttonTitle, outputRect, paint)
    }

    /**
     * Held at class level, these bitmaps outlive any single button and are never reset once
     * loaded.
     */
    companion object {
        private var usedBitmap: Bitmap? = null
        private var selectedBitmap: Bitmap? = null
        private var outputBitmap: Bitmap? = null
        private var inputSourceRect: Rect? = null
        private var outputSourceRect: Rect? = null
    }
}
