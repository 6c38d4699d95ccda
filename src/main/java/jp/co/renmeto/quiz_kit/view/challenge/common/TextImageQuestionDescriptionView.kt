/*
 * Shows a question's text above its drawable image in a vertical layout and refreshes both
 * whenever question is assigned. The image is a drawable resource looked up from the question's
 * image path. When none is found, the image view is hidden so the text takes the full height.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

/**
 * 問題文 (テキスト) と問題画像を縦に並べて表示する QuestionDescriptionView
 */
open class TextImageQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle) {

    val textView: TextView = TextView(context)
    val imageView: ImageView = ImageView(context)

    init {
        orientation = VERTICAL
        textView.gravity = Gravity.CENTER
        // The size is set in pixels because getDimension already converts the resource value to
        // pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qk_challenge_question_description_text_size))
        // The typeface is changed only when the app provides one; otherwise the TextView default
        // stays.
        AppServices.appInfo().challengeTextTypeFace?.let {
            textView.typeface = it
        }
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Both children fill the height with weight 1, so with an image shown each gets half.
        // Setting the image to GONE removes it from the split.
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f))
    }

    override var question: Question?
        get() = super.question
        set(question) {
            // The base class stores the question first, because updateContentForCurrentQuestion
            // reads it back through this.question.
            super.question = question
            updateContentForCurrentQuestion()
        }

    /** 問題文を表示する */
    open fun setTextFrom(question: Question?) {
        // A null question or description shows empty text.
        DisplayUtils.setTextMaybeHtml(textView, question?.description ?: "")
    }

    /** 現在の問題で文章と画像を表示し直す */
    fun updateContentForCurrentQuestion() {
        val question = this.question
        setTextFrom(question)

        val imagePath = question?.imagePath ?: ""
        // A blank path skips the lookup. A resource ID of 0 means nothing was found, which clears
        // the old drawable and hides the image.
        val imageID = if (imagePath.isBlank()) 0 else DisplayUtils.findDrawableId(context, imagePath)
        if (imageID != 0) {
            imageView.setImageResource(imageID)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
        }
    }

    fun setTextViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textView.setPadding(left, top, right, bottom)
    }

    override fun setTextColor(textColor: Int) {
        textView.setTextColor(textColor)
    }

    override fun drawContent(canvas: Canvas) {
        // Draws the text and image children straight onto the given canvas.
        dispatchDraw(canvas)
    }
}
