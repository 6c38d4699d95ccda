/*
 * Formats a journal-entry user answer for the result screen. The hint is the question's
 * hintDescription. The choices content is the user's table followed by the correct table, each
 * wrapped by wrapSection under its own heading. An answer of any other UserAnswer type yields an
 * empty string.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class ShikakuBokiShiwakeUserAnswerFormatter : ShikakuAnswerFormatter() {
    override fun getHint(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.hintDescription
    }

    override fun choicesContent(context: Context, userAnswer: UserAnswer): String {
        val shiwakeAnswer = userAnswer as? ShikakuBokiShiwakeQuestionUserAnswer ?: return ""
        return "${formatUser(shiwakeAnswer.htmlTableUserInput)}${formatCorrect(shiwakeAnswer.htmlTableAnswer)}"
    }

    override fun formatCorrect(text: String): String {
        return wrapSection("問題の正解", text)
    }

    override fun formatUser(text: String): String {
        return wrapSection("選んだ答え", text)
    }
}
