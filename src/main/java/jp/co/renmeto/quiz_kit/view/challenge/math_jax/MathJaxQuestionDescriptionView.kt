/*
 * Shows the current question's text as a MathJax formula in a cached description web view, and can
 * show it again with the user's inputs filled in. Setting question rebuilds the shared data map,
 * adding a font size only on a type change. applyUserInput reuses that map with a substituted copy
 * of the text. The hooks only hide the formula when leaving a question or finishing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import input.UserInput
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import quiz.mathjax.HtmlViewCache
import quiz.mathjax.MathJaxWebView

internal class MathJaxQuestionDescriptionView : QuestionDescriptionView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        questionType = QuestionType.NONE
        mathView = HtmlViewCache.getDescriptionWebView(context)
        addView(
            mathView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    var questionType: QuestionType = QuestionType.NONE
    private val mathView: MathJaxWebView
    var data: HashMap<String, String> = HashMap()

    /**
     * Sizes are strings because they go straight into the string data map.
     */
    private fun fontSizeFor(questionType: QuestionType): String {
        return when (questionType) {
            QuestionType.WORD, QuestionType.WORD_DESCRIPTON, QuestionType.FORMULA ->
                if (DisplayUtils.screenType1.isPhone()) "90" else "67"
            QuestionType.DESCRIPTION_L ->
                if (DisplayUtils.screenType1.isPhone()) "36" else "22"
            else ->
                if (DisplayUtils.screenType1.isPhone()) "60" else "40"
        }
    }

    fun applyUserInput(userInput: UserInput) {
        // Does nothing until a question has been set.
        if (question == null) {
            return
        }

        question?.let { question ->
            var description = question.description

            // 問題文中の "?" を入力値で先頭から順に置き換える
            for (value in userInput.values) {
                // Each value replaces the first "?" still left, so "x+?=?" with values "2" and "5"
                // becomes "x+2=5". Extra values are ignored. Only a local copy changes, so a later
                // call starts again from the original text.
                val idx = description.indexOf("?")
                if (idx != -1) {
                    if (value.isNotEmpty()) {
                        description = description.replaceRange(idx, idx + 1, value)
                    }
                }
            }
            // Any fontSize put when the question was set is sent again with the new text.
            data.put("LaTexFormula", description)
            mathView.renderOrQueueData(data, question.imagePath)
        }
    }

    override var question: Question?
        get() = super.question
        set(question) {
        super.question = question
        // A null question or description leaves the map empty and skips rendering.
        data.clear()
        question?.description?.let {
            data.put("LaTexFormula", it)
            // fontSize is added only when the type changes, and both branches then render the same
            // way.
            if (question.quizCategory.questionType != questionType) {
                questionType = question.quizCategory.questionType
                data.put("fontSize", fontSizeFor(question.quizCategory.questionType))
                mathView.renderOrQueueData(data, question.imagePath)
            } else {
                mathView.renderOrQueueData(data, question.imagePath)
            }
        }
    }

    /**
     * Left empty because the child web view draws the content.
     */
    override fun drawContent(canvas: Canvas) {
    }

    override fun onChallengeStart(challenge: Challenge) {
    }

    /**
     * Leaving a question and finishing the challenge both hide the rendered formula.
     */
    override fun onOutQuestion() {
        mathView.hideMathJax()
    }

    override fun onChallengeFinish(challenge: Challenge) {
        mathView.hideMathJax()
    }
}
