/*
 * A web view that shows one question of an HTML multiple-choice challenge and reports back through
 * a JavaScript bridge registered as appHandler. The page's script calls heightUpdated with the
 * body height, which is converted to pixels and stored, and the listener gets onHeightChanged only
 * when that stored value changes. radioButtonSelected passes only the first selection to
 * onSelected. loadQuestion loads just the held question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

class HTMLMCQuestionChoiceWebView constructor(context: Context, attrs: AttributeSet?, defStyle:Int,
                                                            userAnswersMaker: HtmlMcContentSource,
                                                    var question:Question,
                                                    val at:Int,
                                                    val questionViewHandler:QuestionWebViewListener) :
        DaimonHTMLMCQuestionWebView(context, attrs, defStyle, userAnswersMaker) {
    interface QuestionWebViewListener {
        fun onHeightChanged(webView: HTMLMCQuestionChoiceWebView, firstLoad:Boolean)
        fun onSelected(webView: HTMLMCQuestionChoiceWebView)
    }
    var questonViewHeight:Int = 0
        private set
    private var heightReceived = false
    private var selectionEnabled = true
    init {
        hasDescription = false
        addJavascriptInterface(this, "appHandler")
        // This runs during construction, so it reports the height of whatever is loaded at that
        // moment; later reports come from calls made by the page.
        evaluateJavascript("appHandler.heightUpdated(document.body.offsetHeight);")
    }
    /**
     * JavascriptInterface methods run on the WebView's bridge thread, not the UI thread, so the
     * listener is called on that thread too.
     */
    @JavascriptInterface
    fun heightUpdated(height:Int) {
        //問題文のHTMLの高さ(HTML内の数値）
        if(height <= 0) return
        val pixelHeight = DisplayUtils.dpToPx(height)

        // Example: a first report that converts to 300 px calls onHeightChanged(this, true), a
        // later 320 px passes false, and a repeated 320 px makes no call.
        val firstLoadData = !heightReceived
        val heightChanged = questonViewHeight != pixelHeight
        questonViewHeight = pixelHeight
        heightReceived = true
        if(heightChanged) {
            questionViewHandler.onHeightChanged(this, firstLoadData)
        }
    }
    fun loadQuestion() {
        loadQuestions(listOf(question))
    }
    @JavascriptInterface
    fun radioButtonSelected() {
        // selectionEnabled is private and is never set back to true, so each view reports at most
        // one selection in its lifetime.
        if(selectionEnabled) {
            selectionEnabled = false
            questionViewHandler.onSelected(this)
        }
    }
}
