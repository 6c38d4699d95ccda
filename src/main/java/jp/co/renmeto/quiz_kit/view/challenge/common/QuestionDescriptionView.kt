/*
 * Base layout for showing a question, holding the question, the show-answer flag and the show-hint
 * flag, where each real change calls invalidate so subclasses redraw. Subclasses implement
 * drawContent, which is used both for on-screen drawing and for rendering share bitmaps, here and
 * in the view holder. The lifecycle hooks and text-style setters do nothing by default.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

@Suppress("UNUSED_PARAMETER")
abstract class QuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Any assignment, including null, hides the answer and redraws. Only a non-null question is
     * passed to the sound button.
     */
    open var question: Question? = null
        set(q) {
            field = q
            isShowAnswer = false
            if (q != null) {
                playSoundButton?.setQuestionForDescription(q)
            }
            invalidate()
        }
    protected var playSoundButton: PlaySoundImageButton? = null

    open fun onShowQuestionResult() {
        playSoundButton?.visibility = View.INVISIBLE
    }

    open fun onChallengeStart(challenge: Challenge) {}

    open fun onChallengeFinish(challenge: Challenge) {}


    open fun onOutQuestion() {}

    /**
     * An unchanged value returns early, so onSetIsShowAnswer and invalidate run only on real
     * changes.
     */
    open var isShowAnswer = false
        set(f) {
            if (field == f) {
                return
            }
            field = f
            onSetIsShowAnswer(f)
            invalidate()
        }

    protected open fun onSetIsShowAnswer(f: Boolean) {}

    var isShowHint: Boolean = false
        set(f) {
            if (field == f) {
                return
            }
            field = f
            invalidate()
        }

    open fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
    }

    /**
     * The bitmap uses the view's current width and height, so this must run after layout, because
     * createBitmap rejects a zero size. If the background fails to decode, a blank bitmap is
     * returned without content.
     */
    open fun descriptionImage(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bitmapBackground = DisplayUtils.decodeBitmap(context, R.drawable.qk_list_background)
        if (bitmapBackground != null) {
            canvas.drawBitmap(bitmapBackground, Rect(0, 0, bitmapBackground.width, bitmapBackground.height), Rect(0, 0, bitmap.width, bitmap.height), null)
            drawContent(canvas)
            bitmapBackground.recycle()
        }
        return bitmap
    }

    abstract fun drawContent(canvas: Canvas)

    open fun setTextSize(dimenResourceID: Int) {}

    open fun setTextColor(textColor: Int) {}

    open fun setLineSpacing(add: Float, multi: Float) {}

    var isRenderQuestionIndex: Boolean = false

    /**
     * A value of 0 means the holder draws the content onto a blank bitmap with no background.
     */
    open val backgroundDrawableResourceIDForDrawImage: Int
        get() = 0

    var canHasPlaySoundButton: Boolean = false
}
