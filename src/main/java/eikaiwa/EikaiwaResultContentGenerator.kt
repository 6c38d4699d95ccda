/*
 * Builds the answer text for an English-conversation result from the question's player title and
 * subtitle. The explanation is appended after a blank line when it is not blank.
 */
package eikaiwa

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import quiz.result.BasicResultContentGenerator

/**
 * 英会話: 空欄を埋めた英文と、その日本語訳 (と解説) を答えの欄に出す
 */
class EikaiwaResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    BasicResultContentGenerator(challenge, bookmarksEnabled, true) {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question
        val content = question.playerTitle + "\n" + question.playerSubtitle
        // A blank explanation adds nothing, so no trailing empty lines appear.
        return if (question.answerExplanation.isBlank()) content else content + "\n\n" + question.answerExplanation
    }
}
