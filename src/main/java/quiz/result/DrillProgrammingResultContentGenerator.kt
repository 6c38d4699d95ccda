/*
 * Replaces generateContent without calling super. The label ends with ":", the answer starts on
 * its own line, and a non-blank explanation follows after one blank line.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * プログラミングドリル: 正解のコードを改行したまま行頭から表示し、解説を続ける
 */
class DrillProgrammingResultContentGenerator : ExplanationResultContentGenerator() {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question
        val content = context.getString(R.string.qk_answer) + ":\n" + question.answer
        return if (question.answerExplanation.isBlank()) content else content + "\n\n" + question.answerExplanation
    }
}
