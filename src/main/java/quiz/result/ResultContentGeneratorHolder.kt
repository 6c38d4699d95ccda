/*
 * Builds the default result text for a question: the localized answer label, a colon and the
 * correct answer, then the explanation on its own line when it is not blank; it also reports that
 * the answer field stays hidden.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 標準の [QuestionResultContentGenerator]: 答えの欄は出さず、内容は正解と解説
 */
object ResultContentGeneratorHolder {

    private val DEFAULT = object : QuestionResultContentGenerator {
        override fun generateContent(context: Context, userAnswer: UserAnswer): String {
            val question = userAnswer.question
            val content = context.getString(R.string.qk_answer) + ": " + question.answer
            return if (question.answerExplanation.isBlank()) content else content + "\n" + question.answerExplanation
        }

        override fun shouldShowAnswer(): Boolean = false
    }

    fun defaultGenerator(): QuestionResultContentGenerator = DEFAULT
}
