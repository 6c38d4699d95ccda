/*
 * Renders a journal-entry question as HTML in a WebView and lays a TegakiView drawing layer over
 * it. Injected JavaScript reads the select boxes of the answer table and calls back into this view
 * through the "appHandler" interface. requestAnswers runs collectAnswers(), which returns through
 * answerCollected to the AnswerHandler, so handler must be set before that call. The
 * calcSelectBoxTopAndBottom() script reports the table's vertical bounds to
 * selectBoxTopAndBottomUpdated. Those bounds become the drawing layer's touchEventPropagationArea,
 * and the WebView is its touchEventPropagationView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import java.util.Locale
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView
import kotlin.math.max

open class ShikakuBokiShiwakeQuestionDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HTMLQuestionDescriptionView(context, attrs, defStyle) {
    interface AnswerHandler {
        fun onAnswerCollected(
            descriptionView: ShikakuBokiShiwakeQuestionDescriptionView,
            kariItems: Array<String>,
            kashiItems: Array<String>
        )
    }

    private val tegakiView = TegakiView(context)

    /**
     * While this is null, answers reported from JavaScript are dropped by the safe call in
     * answerCollected.
     */
    var handler: AnswerHandler? = null

    init {
        // Must run first: relativeLayoutBaseView is read only after this call. If it is still
        // null, the safe call silently skips adding the drawing layer.
        wrapWebViewInLayout()
        relativeLayoutBaseView?.addView(
            tegakiView, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        tegakiView.touchEventPropagationView = webView
    }

    /**
     * Both functions read DOM content in the page and report back through appHandler.
     * collectAnswers reads rows 1 to 4 of each side. calcSelectBoxTopAndBottom takes the first
     * element with class shiwakeboki_shiwake and computes top as the floored y plus the header row
     * height, and bottom as the floored y plus the floored height. For example, y 120.6, header 30
     * and height 200.4 give top 150 and bottom 320.
     */
    private fun createScriptHtml() = """<script>$SHIWAKE_SCRIPT
        function collectAnswers() {
            const rows = [1,2,3,4];
            appHandler.answerCollected(getShiwakeItems(rows, "kari"), getShiwakeItems(rows, "kashi"));
        }
        function calcSelectBoxTopAndBottom() {
            const shiwakeboki_shiwakeTable = document.getElementsByClassName("shiwakeboki_shiwake")[0];
            const shiwakeboki_shiwakeTableRect = shiwakeboki_shiwakeTable.getBoundingClientRect();
            const shiwakeboki_shiwakeTableHeaderHeight = shiwakeboki_shiwakeTable.children[0].children[0].clientHeight;
            const top =  Math.floor(shiwakeboki_shiwakeTableRect.y) + shiwakeboki_shiwakeTableHeaderHeight;
            const bottom = Math.floor(shiwakeboki_shiwakeTableRect.y) + Math.floor(shiwakeboki_shiwakeTableRect.height);
            appHandler.selectBoxTopAndBottomUpdated(top, bottom);
        }
         </script>"""

    companion object {
        const val MAX_ITEMS = 8
        /**
         * For each row and side, getCellItem looks up the element with id
         * shikakuboki_shiwake_<side>_item_<row>_<name|amount> and returns its value, or "" if it
         * is missing or empty. getShiwakeItem joins the two parts as "name:amount". A half-filled
         * row still yields a string such as "X:", and only a fully empty row yields "".
         * getShiwakeItems drops the empty strings, so the arrays hold only the filled rows in row
         * order.
         */
        private const val SHIWAKE_SCRIPT = """function getCellItem(row, shiwake_type, value_type) {
            const select_tag_name = 'shikakuboki_shiwake_' + shiwake_type + '_item_' + row + '_' + value_type ;
            const select_tag = document.getElementById(select_tag_name);
            return select_tag  && select_tag.value ? select_tag.value : "";
        }
        function getShiwakeItem(row, shiwake_type) {
            const name = getCellItem(row, shiwake_type, "name");
            const value = getCellItem(row, shiwake_type, "amount");
            return name || value ? name  + ':' +  value  : "";
        }
        function getShiwakeItems(rows, shiwake_type) {
            return  rows.map( function(element, index, array) {  return getShiwakeItem(element, shiwake_type) }).filter(function(element, index, array) { return element;});
        }
    """

        /**
         * Returns only the helper functions, without collectAnswers or calcSelectBoxTopAndBottom.
         */
        fun getScript() = SHIWAKE_SCRIPT
    }

    // ------------------------------------------------------------------------------------------------
    // Smaller font when the description has an image or one side of the answer has three or more entries
    private fun needsSmallFont(question: Question): Boolean {
        // The answer is expected as two sides joined by '&', with entries separated by ';'. Any
        // other number of parts skips the entry count and returns false unless there is an image.
        val answers = question.answer.split('&')
        if (question.description.contains("<img")) {
            return true
        }
        if (answers.size == 2) {
            // Takes the larger side's entry count. For example, "a;b;c&d" has two ';' on the left,
            // which gives 3 entries and therefore the smaller font.
            val shiwakeDiv = max(
                answers[0].count { c -> c == ';' },
                answers[1].count { c -> c == ';' }
            ) + 1
            return shiwakeDiv >= 3
        }
        return false
    }

    // ------------------------------------------------------------------------------------------------
    // JavaScript Handling
    @JavascriptInterface
    fun answerCollected(kariItems: Array<String>, kashiItems: Array<String>) {
        // WebView invokes @JavascriptInterface methods on its own background thread, not the main
        // thread, so the handler is also called there.
        handler?.onAnswerCollected(this, kariItems, kashiItems)
    }

    override fun getExtraQuestionHtml(question: Question): String? {
        // Returns script text rather than markup. The function it names is defined by
        // createScriptHtml.
        return "calcSelectBoxTopAndBottom();"
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            // Runs on every assignment, including null, so drawings never carry over to the next
            // question.
            tegakiView.clear()
        }

    // ------------------------------------------------------------------------------------------------
    // Overridden
    override fun createWebView(context: Context): BaseHtmlWebView {
        return BaseHtmlWebView(context).apply {
            // The name "appHandler" must match the object the injected script calls. Registering
            // this view exposes both @JavascriptInterface methods.
            addJavascriptInterface(this@ShikakuBokiShiwakeQuestionDescriptionView, "appHandler")
            setAdditionalHtml(createScriptHtml(), "")
        }
    }

    override fun buildQuestionHtml(question: Question): String {
        // Left empty when not needed, so the div carries no inline style.
        val sizeStyle = if (needsSmallFont(question)) "style=\"font-size:smaller\"" else ""
        return String.format(
            Locale.JAPAN,
            "<div class=\"qk_question_content qk_question_type_%s\" $sizeStyle ><div>%s<div></div>",
            question.quizCategory.questionType.romajiLowerValue,
            if (question.extraDescription.isNotBlank())
                String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_question_extra_description\">%s</div><div>%s</div>",
                    question.extraDescription, question.description
                )
            else
                question.description
        )
    }

    // ------------------------------------------------------------------------------------------------
    // API Methods
    fun clearDrawing() {
        tegakiView.clear()
    }

    fun requestAnswers() {
        // The call is asynchronous: answers arrive later through answerCollected. If webView is
        // null, nothing happens and no callback follows.
        webView?.runScript("collectAnswers();")
    }

    @JavascriptInterface
    fun selectBoxTopAndBottomUpdated(newTopDP: Int, newBottomDP: Int) {
        // A non-positive top is ignored and the previous area is kept. The bottom is not checked.
        if (newTopDP <= 0) return
        val top = DisplayUtils.dpToPx(newTopDP)
        val bottom = DisplayUtils.dpToPx(newBottomDP)
        // Both edges are converted from dp to px, and the area spans the view's full current
        // width.
        tegakiView.touchEventPropagationArea = Rect(0, top, width, bottom)
    }

    fun undoStroke() {
        tegakiView.undo()
    }
}
