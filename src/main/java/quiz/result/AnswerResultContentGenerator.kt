/*
 * Builds the plain-text result as the qk_answer label, ": " and the answer, for example "label:
 * 42", and always asks for the answer field to be shown.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 解答後に正解を表示する
 */
open class AnswerResultContentGenerator : QuestionResultContentGenerator {

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        return context.getString(R.string.qk_answer) + ": " + userAnswer.question.answer
    }

    override fun shouldShowAnswer(): Boolean = true
}
