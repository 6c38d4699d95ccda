/*
 * Adds click reporting to the plain answer source. The header appends radioButtonSelected, which
 * calls appHandler.radioButtonSelected, and the footer supplies the onclick attribute that invokes
 * it. Parsing is handed to the shared plain instance unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class RadioButtonUserAnswersMaker : HtmlMcContentSource {
    companion object {
        @JvmStatic
        private val instance = RadioButtonUserAnswersMaker()
        @JvmStatic
        fun getInstance(): RadioButtonUserAnswersMaker {
            return instance
        }
    }

    override fun getHeaderHtml(): String {
        return PlainUserAnswersMaker.getInstance().getHeaderHtml() + """function radioButtonSelected(radioButton) {
  appHandler.radioButtonSelected();
}
"""
    }

    override fun getFooterHtml(): String {
        return "onclick='radioButtonSelected(this);'"
    }

    override fun parseOptions(
        questions: List<Question>,
        collectedJsonString: String
    ): List<UserAnswer> {
        return PlainUserAnswersMaker.getInstance().parseOptions(questions, collectedJsonString)
    }

}
