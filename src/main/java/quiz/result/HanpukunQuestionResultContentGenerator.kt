/*
 * Puts the user's input line before the parent's answer and explanation, unless the answer kind is
 * MARU or the input is blank. For example, input 5 for answer 7 gives "your-answer label:
 * 5\nanswer label: 7".
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 反復くん: 間違えた時は自分の答えも並べて、正解と解説を表示する
 */
class HanpukunQuestionResultContentGenerator : ExplanationResultContentGenerator() {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        val content = super.generateContent(context, userAnswer)
        return if (userAnswer.answerKind == AnswerKind.MARU || userAnswer.userInput.isBlank()) {
            content
        } else {
            context.getString(R.string.qk_your_answer) + ": " + userAnswer.userInput + "\n" + content
        }
    }
}
