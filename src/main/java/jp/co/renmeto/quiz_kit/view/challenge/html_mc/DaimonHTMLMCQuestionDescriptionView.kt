/*
 * Holds one HTML question web view that fills this layout and passes challenge events on to it. At
 * challenge start every question of the challenge is loaded into the page at once. Leaving a
 * question clears the page, and answer collection goes straight to the web view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView

open class DaimonHTMLMCQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle) {
    /**
     * Draws nothing, because the child web view renders the question.
     */
    override fun drawContent(canvas: Canvas) {}

    override fun onChallengeStart(challenge: Challenge) {
        descriptionView.loadQuestions(challenge.collectAllQuestions())
    }

    override fun onOutQuestion() {
        descriptionView.clearContent()
    }

    private val webView : DaimonHTMLMCQuestionWebView = DaimonHTMLMCQuestionWebView(context)

    protected val descriptionView: DaimonHTMLMCQuestionWebView
        get() = webView

    /**
     * This runs after the webView initializer, because Kotlin runs property initializers and init
     * blocks in declaration order, so addWebView receives a built view.
     */
    init {
        addWebView()
    }

    protected open fun addWebView() {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(webView, lp)
    }

    open suspend fun collectUserAnswers(): Result<List<UserAnswer>?> {
        return descriptionView.collectUserAnswers()
    }
}
