/*
 * Renders the question description as HTML text. When the answer is shown, the blank marker is
 * replaced by the answer in red, and toggling the answer redraws the current question.
 */
package eikaiwa

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.TextImageQuestionDescriptionView

/**
 * 英会話の問題文: 日本語と、空欄 "(    )" のある英文を表示する. 答えを表示すると空欄に答えが入る
 */
class EikaiwaQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    TextImageQuestionDescriptionView(context, attrs, defStyle) {

    override fun setTextFrom(question: Question?) {
        // A null question shows empty text.
        val description = question?.description ?: ""
        val text = if (isShowAnswer && question != null) {
            // Every occurrence of BLANK is replaced. For example, "I (    ) tea" with the answer
            // "drink" becomes "I <font color='red'>drink</font> tea".
            description.replace(BLANK, "<font color='red'>" + question.answer + "</font>")
        } else {
            description
        }
        DisplayUtils.setHtmlText(textView, text)
    }

    override fun onSetIsShowAnswer(f: Boolean) {
        // Redraws so that setTextFrom picks up the new isShowAnswer value.
        updateContentForCurrentQuestion()
    }

    companion object {
        const val BLANK = "(    )"
    }
}
