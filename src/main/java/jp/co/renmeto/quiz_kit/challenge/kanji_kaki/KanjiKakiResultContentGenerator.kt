/*
 * Builds the result texts for a handwriting question from the question model: the answer line, the
 * explanation, and an HTML version of the question with the answer marked. All feature flags are
 * fixed to true in private vals, while hint visibility, retry and target text are switched off for
 * every answer. As a result, generateContent appends the explanation whenever it is not blank.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import quiz.result.QuestionResultContentGenerator

class KanjiKakiResultContentGenerator : QuestionResultContentGenerator {
    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        // Localized answer label, a colon and a space, then question.answer; an answer of "X"
        // yields label + ": X".
        val content = context.getString(R.string.qk_answer) + ": " + getCorrectAnswerText(context, userAnswer)
        val explanation = getExplanation(context, userAnswer)
        // Appends the explanation on a new line only when explanations are enabled and it is not
        // blank, so an explanation made only of whitespace is dropped.
        return if (!isExplanationEnabled() || explanation.isBlank()) content else content + "\n" + explanation
    }

    override fun shouldShowAnswer(): Boolean {
        // Follows the correctAnswerVisible flag, which is always true here.
        return isCorrectAnswerVisible()
    }

    override fun getDetailedExplanation(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun getExplanation(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun getHint(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getQuestionHtml(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question
        // Every case-sensitive occurrence of description2 inside description is replaced by
        // description2 wrapped in gray followed by the answer wrapped in red. For example,
        // description "aXb", description2 "X" and answer "Y" give a, gray X, red Y, then b.
        return question.description.replace(question.description2, String.format("<font color='gray'>%s</font><font color='red'>%s</font>", question.description2, question.answer), false)
    }

    override fun getUserInputText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.userInput
    }

    override fun getDisplayTitle(): String {
        return ""
    }

    override fun getCorrectAnswerText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answer
    }

    override fun isCorrectAnswerVisible(): Boolean {
        return this.correctAnswerVisible
    }

    override fun isExplanationEnabled(): Boolean {
        return this.explanationEnabled
    }

    override fun isHintEnabled(): Boolean {
        // Reports hints as enabled, but isHintVisible returns false for every answer and getHint
        // returns an empty string.
        return this.hintEnabled
    }

    override fun isHintVisible(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun isRetryAllowed(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun isTargetTextVisible(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun isUserInputVisible(): Boolean {
        return this.userInputVisible
    }
    /**
     * Constant flags read by the matching is...Enabled and is...Visible methods; changing one here
     * changes what that method returns.
     */
    private val hintEnabled: Boolean = true
    private val explanationEnabled: Boolean = true
    private val correctAnswerVisible: Boolean = true
    private val userInputVisible: Boolean = true
}
