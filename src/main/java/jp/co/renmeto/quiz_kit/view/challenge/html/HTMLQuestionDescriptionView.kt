/*
 * Renders the question text as an HTML page in a WebView. It reloads the page whenever question is
 * set to a non-null value. The page is the optional question index, then the question HTML, then
 * an optional script. The challenge is stored before the super call, so a question set from then
 * on can render its index. wrapWebViewInLayout moves the WebView into a RelativeLayout so the
 * handwriting note can be laid over it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import services.AppServices

/**
 * 問題文を HTML で表示する QuestionDescriptionView.
 * 問題が変わるたびに、問題文 (と isRenderQuestionIndex なら問題番号) のページを WebView に読み込む
 */
open class HTMLQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Built in a property initializer by calling an open method, so an override runs before the
     * subclass's own properties are initialized and must not rely on them.
     */
    val webView: BaseHtmlWebView = createWebView(context)

    /** wrapWebViewInLayout() の後、WebView を包んでいる RelativeLayout (上に View を重ねられる) */
    var relativeLayoutBaseView: RelativeLayout? = null
        /**
         * Null until wrapWebViewInLayout runs; only this class sets it.
         */
        private set

    /**
     * Null until setQuestionWithChallenge runs; loadQuestion then leaves out the index.
     */
    private var challenge: Challenge? = null
    /**
     * Created on the first showTegakiNote and reused after that.
     */
    private var tegakiNoteView: TegakiNoteView? = null

    init {
        // Runs after the webView initializer because it comes later in declaration order, so
        // webView already exists.
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** 問題文を表示する WebView を作る */
    protected open fun createWebView(context: Context): BaseHtmlWebView {
        return HtmlView(context)
    }

    /** 問題文の HTML */
    protected open fun buildQuestionHtml(question: Question): String {
        return createQuestionHtml(question)
    }

    /** ページを読み込んだ後に実行するスクリプト */
    protected open fun getExtraQuestionHtml(question: Question): String? {
        return null
    }

    /** WebView を RelativeLayout で包み、上に View を重ねられるようにする */
    fun wrapWebViewInLayout() {
        // Repeated calls do nothing, so the WebView is wrapped only once.
        if (relativeLayoutBaseView != null) {
            return
        }
        val layout = RelativeLayout(context)
        // A View can have only one parent, so it must be removed before it is added to the new
        // layout; otherwise addView throws.
        removeView(webView)
        layout.addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(layout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        relativeLayoutBaseView = layout
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        this.challenge = challenge
        // The challenge is stored first, so a question set during or after this call renders its
        // index.
        super.setQuestionWithChallenge(challenge)
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            // Setting null keeps the page already loaded.
            if (value != null) {
                loadQuestion(value)
            }
        }

    private fun loadQuestion(question: Question) {
        val challenge = challenge
        // The index is shown only when isRenderQuestionIndex is on and a challenge is known;
        // otherwise it is an empty string.
        val index = if (isRenderQuestionIndex && challenge != null) createQuestionIndexHtml(context, challenge) else ""
        // For example, an extra "f()" becomes <script type='text/javascript'>f()</script>. It goes
        // after the question markup, so it runs after that markup is parsed.
        val script = getExtraQuestionHtml(question)?.let { "<script type='text/javascript'>$it</script>" } ?: ""
        webView.loadHtml("", index + buildQuestionHtml(question) + script)
    }

    override fun onOutQuestion() {
        // Clears the page when the view leaves the question.
        webView.clear()
    }

    /**
     * Draws nothing itself; the WebView draws the content.
     */
    override fun drawContent(canvas: Canvas) {}

    /** 手書きメモを問題文の上に出す */
    fun showTegakiNote() {
        // The note must sit in the RelativeLayout over the WebView, so the WebView is wrapped
        // first.
        wrapWebViewInLayout()
        val noteView = tegakiNoteView ?: TegakiNoteView.createFrom(LayoutInflater.from(context)).also { tegakiNoteView = it }
        // Adds the note only when it is detached, so repeated calls do not add it twice.
        if (noteView.parent == null) {
            relativeLayoutBaseView?.addView(noteView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        noteView.visibility = View.VISIBLE
    }

    fun hideTegakiNote() {
        // INVISIBLE keeps the note attached for the next show; does nothing if the note was never
        // created.
        tegakiNoteView?.visibility = View.INVISIBLE
    }

    /** 手書きメモの表示状態 (View.VISIBLE / View.INVISIBLE) */
    fun getTegakiNoteViewStatus(): Int {
        val noteView = tegakiNoteView
        // A note that was never created or is detached counts as INVISIBLE.
        return if (noteView == null || noteView.parent == null) View.INVISIBLE else noteView.visibility
    }

    companion object {
        /** チャレンジの今の問題を、問題番号つきの HTML にする (解答欄に問題文を添えるとき) */
        fun createDescriptionHtml(context: Context, challenge: Challenge): String {
            // Uses the challenge's current question and adds no extra script.
            return createQuestionIndexHtml(context, challenge) + createQuestionHtml(challenge.currentQuestion)
        }

        private fun createQuestionIndexHtml(context: Context, challenge: Challenge): String {
            return "<div class=\"qk_question_index\">" + AppServices.appInfo().appType.getChallengeQuestionIndexString(context, challenge) + "</div>"
        }

        private fun createQuestionHtml(question: Question): String {
            // A blank extraDescription or imagePath adds no element. The result is
            // div.qk_question_content holding the extra description, then the description, then
            // the image. Its type class is taken from the category's question type.
            val extraDescription = if (question.extraDescription.isNotBlank()) "<div class=\"qk_question_extra_description\">${question.extraDescription}</div>" else ""
            val image = if (question.imagePath.isNotBlank()) "<img class=\"qk_image\" src=\"${question.imagePath}\" />" else ""
            return "<div class=\"qk_question_content qk_question_type_${question.quizCategory.questionType.romajiLowerValue}\">" +
                    "$extraDescription<div class=\"qk_question_description\">${question.description}</div>$image</div>"
        }
    }
}
