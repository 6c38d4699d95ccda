/*
 * An image button that shows and toggles the bookmark state of one Question. Assigning question
 * redraws the icon at once. A click toggles the bookmark through the question's category bookmarks
 * and redraws again, reading isBookmarked to choose the on or off drawable.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeResultQuestionBookmarkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageButton(context, attrs, defStyle) {

    var question: Question? = null
        set(question) {
            field = question

            refreshIcon()
        }

    init {

        // A fully transparent background, so only the bookmark drawable is visible.
        setBackgroundColor(0x00000000)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setPadding(0, 0, 0, 0)

        setOnClickListener { v -> onBookmarkClick(v) }
    }

    private fun onBookmarkClick(v: View) {
        // With no question set, a click changes nothing, and refreshIcon below also returns early.
        if (question != null) {
            question!!.quizCategory.bookmarks.toggleIsBookmarked(question!!)
        }
        refreshIcon()
    }

    fun refreshIcon() {
        // A null question leaves whatever image was set before.
        if (question != null) {

            val drawable: Int
            if (question!!.isBookmarked) {
                drawable = R.drawable.qk_challenge_question_bookmark_on
            } else {
                drawable = R.drawable.qk_challenge_question_bookmark_off
            }
            setImageResource(drawable)
        }
    }
}
