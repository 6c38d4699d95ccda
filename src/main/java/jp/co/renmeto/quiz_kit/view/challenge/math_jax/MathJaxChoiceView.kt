/*
 * Shows one multiple-choice option as a MathJax formula, with a full-size button laid over it. The
 * index comes from the layout attributes and selects the cached web view to use. setFormula pushes
 * the formula into that view, adding a font size when the question type changes. Button clicks go
 * both to the caller's listener and to this view's own performClick.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import quiz.mathjax.HtmlViewCache
import quiz.mathjax.MathJaxWebView

internal class MathJaxChoiceView : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        //初期化
        index = if (attrs != null) {
            // Reads the first attribute of the MathJaxChoiceView styleable, or 0 when it is
            // absent. The value is copied out before the TypedArray is recycled.
            val sa: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MathJaxChoiceView)
            val value = sa.getInt(0, 0)
            sa.recycle()
            value
        } else {
            0
        }

        mathView = HtmlViewCache.getChoiceWebView(context, index)
        // Color 0 is fully transparent.
        mathView.setBackgroundColor(0)
        choiceButton = Button(context)
        choiceButton.setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background)
        val fl = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Only the left margin is set, so the formula is inset from the left edge while the button
        // still covers the whole view.
        fl.setMargins(
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_mc_question_user_input_choice_button_paddingLeft),
            0,
            0,
            0
        )
        this.addView(mathView, fl)
        // The second argument is the child index. -1 appends, so the button lies over the web view
        // and takes the touches.
        this.addView(choiceButton, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val index: Int
    private val mathView: MathJaxWebView
    private val choiceButton: Button
    var data: HashMap<String, String> = HashMap<String, String>()
    var questionType: QuestionType = QuestionType.NONE

    private fun fontSizeFor(questionType: QuestionType): String {
        return when (questionType) {
            QuestionType.WORD, QuestionType.WORD_DESCRIPTON, QuestionType.FORMULA ->
                if (DisplayUtils.screenType1.isPhone()) "64" else "45"
            QuestionType.DESCRIPTION_L ->
                if (DisplayUtils.screenType1.isPhone()) "36" else "24"
            else ->
                if (DisplayUtils.screenType1.isPhone()) "45" else "30"
        }
    }

    fun setFormula(questionType: QuestionType, formula: String) {
        // The map is cleared on every call, so fontSize is sent only when the type differs from
        // the previous call. Otherwise only the formula is passed.
        data.clear()
        data.put("LaTexFormula", formula)
        if (questionType != this.questionType) {
            this.questionType = questionType
            data.put("fontSize", fontSizeFor(questionType))
        }
        mathView.setData(data)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The caller's listener receives the inner button as the clicked view. Passing null still
        // leaves a handler that calls performClick on this view.
        choiceButton.setOnClickListener { view ->
            listener?.let { it.onClick(view) }
            this@MathJaxChoiceView.performClick()
        }
    }

    fun clearContent() {
        mathView.hideMathJax()
    }

}
