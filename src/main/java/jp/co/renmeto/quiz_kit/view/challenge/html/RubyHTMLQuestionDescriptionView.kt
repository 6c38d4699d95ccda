/*
 * Wraps each question's HTML in a div whose classes hide kana or pinyin through CSS added to every
 * page. Toggling changes only that div's class by script, so the page is not reloaded. Because the
 * class is built from the current flags, the choice carries over to the next question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * ルビ (カナ、ピンイン) つきの問題文を表示する. カナとピンインはそれぞれ表示/非表示を切り替えられる.
 * カナは rt (class qk_pinyin 以外) と .chukaiwa_katakana、ピンインは rt.qk_pinyin と .chukaiwa_pinyin
 */
class RubyHTMLQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HTMLQuestionDescriptionView(context, attrs, defStyle) {

    private var kanaShown = true
    private var pinyinShown = true

    init {
        wrapWebViewInLayout()
        // visibility: hidden keeps the space of the hidden ruby, so the text does not shift when
        // toggled.
        webView.setAdditionalHtml(
            "<style type='text/css'>" +
                    ".chukaiwa_parts { display: inline-block; margin: 0 2px; text-align: center; }\n" +
                    ".qk_kana_hidden rt:not(.qk_pinyin), .qk_kana_hidden .chukaiwa_katakana { visibility: hidden; }\n" +
                    ".qk_pinyin_hidden rt.qk_pinyin, .qk_pinyin_hidden .chukaiwa_pinyin { visibility: hidden; }" +
                    "</style>",
            ""
        )
    }

    fun isKanaShown(): Boolean = kanaShown

    fun isPinyinShown(): Boolean = pinyinShown

    fun toggleKana() {
        kanaShown = !kanaShown
        applyRubyClasses()
    }

    fun togglePinyin() {
        pinyinShown = !pinyinShown
        applyRubyClasses()
    }

    /**
     * With both hidden this gives "qk_ruby_content qk_kana_hidden qk_pinyin_hidden"; with both
     * shown it gives just "qk_ruby_content".
     */
    private fun rubyClasses(): String {
        return "qk_ruby_content" + (if (kanaShown) "" else " qk_kana_hidden") + (if (pinyinShown) "" else " qk_pinyin_hidden")
    }

    private fun applyRubyClasses() {
        // The element ID must match the id set in buildQuestionHtml.
        webView.runScript("document.getElementById('qk_ruby_content').className = '${rubyClasses()}';")
    }

    override fun buildQuestionHtml(question: Question): String {
        return "<div id=\"qk_ruby_content\" class=\"${rubyClasses()}\">" + super.buildQuestionHtml(question) + "</div>"
    }
}
