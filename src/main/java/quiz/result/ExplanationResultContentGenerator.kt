/*
 * Takes the parent's answer line and appends a non-blank explanation on the next line. A blank
 * explanation leaves the parent's text unchanged.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 解答後に正解と解説を表示する
 */
open class ExplanationResultContentGenerator : AnswerResultContentGenerator() {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        val content = super.generateContent(context, userAnswer)
        val explanation = userAnswer.question.answerExplanation
        return if (explanation.isBlank()) content else content + "\n" + explanation
    }
}
