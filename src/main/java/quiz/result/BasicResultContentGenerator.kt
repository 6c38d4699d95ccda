/*
 * Puts the answer line first and adds the explanation on a new line, but only when hasExplanation
 * is set and the explanation is not blank.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 標準の解答結果: 正解 (と、hasExplanation なら解説) を表示する。
 * 解説か付箋があれば答えの欄を出して、次の問題へは手動で進む
 */
open class BasicResultContentGenerator(
    challenge: Challenge,
    private val bookmarksEnabled: Boolean,
    private val hasExplanation: Boolean
) : QuestionResultContentGenerator {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question
        val content = context.getString(R.string.qk_answer) + ": " + question.answer
        // For example, "label: 12" with the explanation "why" gives "label: 12\nwhy", while a
        // blank explanation leaves "label: 12".
        return if (!hasExplanation || question.answerExplanation.isBlank()) content else content + "\n" + question.answerExplanation
    }

    override fun shouldShowAnswer(): Boolean = hasExplanation || bookmarksEnabled
}
