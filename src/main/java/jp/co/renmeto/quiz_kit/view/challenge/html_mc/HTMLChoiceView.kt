/*
 * Shows one quiz choice as rendered HTML with a full-size button stacked over it, so the HTML only
 * displays and the button takes the taps. loadChoice wraps the choice markup in divs whose classes
 * name the question type, and clear empties the HTML view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView

class HTMLChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val htmlView: HtmlAnswerView = HtmlAnswerView(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
    }

    private val button: Button = Button(context).apply {
        setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background)
    }

    var questionType: QuestionType = QuestionType.NONE

    init {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)

        // Later children draw on top, so the HTML view must be added before the button.
        addView(htmlView, layoutParams)
        // The button is laid over the HTML content and receives the taps
        addView(button, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The listener goes on the inner button because it covers the frame and catches every tap;
     * performClick then runs the frame's own click handling.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener {
            l?.onClick(it)
            performClick()
        }
    }

    fun clear() {
        htmlView.clear()
    }

    fun loadChoice(questionType: QuestionType, choiceContent: String) {
        // The choice content is inserted as raw HTML, so "<b>2</b>" renders bold inside the inner
        // div.
        val finalContent = "<div class=\"qk_question_choice_content qk_question_type_${questionType.romajiLowerValue}\"><div>$choiceContent</div></div>"
        htmlView.loadHtml("", finalContent)
    }
}
