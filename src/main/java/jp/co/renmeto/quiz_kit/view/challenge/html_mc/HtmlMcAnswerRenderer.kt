/*
 * Builds the HTML shown for a multiple-choice user answer on the result screen. generateContent
 * joins three parts in this order: the marked-up choice list, the question's description and its
 * explanation. The hint and footer are only returned through their own getters. The flag
 * properties and the is...Hidden methods return fixed values, so nothing is hidden for any user
 * answer. In the choice list, each choice's CSS class comes from its answer kind and from whether
 * it equals the user's input.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import quiz.result.QuestionResultContentGenerator
import java.util.Locale

class HtmlMcAnswerRenderer : QuestionResultContentGenerator {
    override val isHtmlEnabled = true
    override fun isAnswerHidden(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override val isAnswerOpened : Boolean = false
    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        return buildChoicesHtml(context, userAnswer) + getDescriptionHtml(context, userAnswer) + getExplanationHtml(context, userAnswer)
    }

    override val isDescriptionShown = true
    override val descriptionPlaceholderText = ""
    override fun getDescriptionHtml(context: Context, userAnswer: UserAnswer): String? {
        return userAnswer.question.descriptionAnswer
    }

    override fun isHintHidden(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun getHintHtml(context: Context, userAnswer: UserAnswer): String? {
        return userAnswer.question.hintDescription
    }

    override val isExplanationShown = true
    override fun isExplanationHidden(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun getExplanationHtml(context: Context, userAnswer: UserAnswer): String? {
        return userAnswer.question.answerExplanation
    }

    override fun getFooterHtml(context: Context, userAnswer: UserAnswer): String? {
        return ""
    }

    /**
     * Walks the choices by index and reads answerKinds and choiceAnswers at the same index.
     * answerKinds must have at least as many entries as choices, or indexing throws. choiceAnswers
     * may be shorter.
     */
    override fun buildChoicesHtml(context: Context, userAnswer: UserAnswer): String {
        val buffer = StringBuilder()
        val q: Question = userAnswer.question
        buffer.append("<div class=\"qk_answer_user_choices\">")
        for (i in 0 until q.choices.size) {
            val kind: AnswerKind = q.answerKinds[i]
            val choice: String = q.choices[i]
            var className: String
            // A MARU choice always gets qk_answer_maru, whatever the user picked. Any other kind
            // gets qk_answer_batsu only when it exactly equals userInput, and qk_answer_none
            // otherwise. Example: choices A, B, C with kinds [other, MARU, other] and input "A"
            // give batsu, maru, none.
            className = if (kind === AnswerKind.MARU) {
                "qk_answer_maru"
            } else {
                if (userAnswer.userInput == choice) {
                    "qk_answer_batsu"
                } else {
                    "qk_answer_none"
                }
            }
            buffer.append("<div class=\"qk_answer_user_choice\">")
            // 画像
            buffer.append(
                String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_answer_image %s android\"></div>",
                    className
                )
            )
            // The displayed text prefers choiceAnswers[i]. It falls back to the raw choice string
            // when that entry is missing, empty or whitespace only.
            var choiceValueHtml =
                // 選択文
                if (i < q.choiceAnswers.size) {
                    q.choiceAnswers[i]
                } else {
                    ""
                }
            if (choiceValueHtml.isBlank()) {
                choiceValueHtml = choice
            }
            // The text div reuses the image div's className, so both get the same styling.
            choiceValueHtml =
                String.format("<div class=\"qk_text %s\">%s</div>", className, choiceValueHtml)
            buffer.append(choiceValueHtml)
            buffer.append("</div>")
        }
        buffer.append("</div>")
        return buffer.toString()
    }

}
