/*
 * Keeps Basic's plain-text generateContent, with hasExplanation fixed to true, and replaces only
 * createContent, the HTML for the WebView answer field.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 並べ替え (中会話・英作文): 解答欄 (HTML) に正しい文を太字で、その下に解説を出す
 */
class ChukaiwaSeijyoResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    BasicResultContentGenerator(challenge, bookmarksEnabled, true) {

    override fun createContent(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question
        val answer = "<p><b>" + question.answer + "</b></p>"
        // Newlines inside the explanation become <br /> within a single paragraph.
        return if (question.answerExplanation.isBlank()) answer else answer + "<p>" + question.answerExplanation.replace("\n", "<br />") + "</p>"
    }
}
