/*
 * Builds the HTML shown as a shikaku question's explanation. createContent joins the header, the
 * choices section, the description and the question's answer explanation. choicesContent finds the
 * correct choice and the user's pick and wraps each under its own heading through formatCorrect
 * and formatUser, which subclasses may override. The result mark, the question image and the
 * choice images are all turned off, and the header is empty.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import quiz.result.ExplanationResultContentGenerator

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

open class ShikakuAnswerFormatter : ExplanationResultContentGenerator() {

    private var answered = false

    override fun showsResultMark(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun isAnswered(): Boolean {
        return answered
    }

    override fun descriptionContent(context: Context, userAnswer: UserAnswer): String {
        // The match is case-sensitive, since ignoreCase is false. Only when the description holds
        // an "<img" tag does each "<li>" get a full-width space after it; otherwise the text is
        // returned as it is.
        return if (userAnswer.question.descriptionAnswer.contains("<img",false))
            userAnswer.question.descriptionAnswer.replace("<li>", "<li>　")
        else
            userAnswer.question.descriptionAnswer
    }

    override fun showsQuestionImage(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun showsChoiceImages(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun headerContent(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun createContent(context: Context, userAnswer: UserAnswer): String {
        // The parts are joined with no separator, in this order: the empty header, the user and
        // correct sections, the description, and the raw answerExplanation.
        return headerContent(context, userAnswer) + choicesContent(context, userAnswer) + descriptionContent(context, userAnswer) + userAnswer.question.answerExplanation
    }

    override fun choicesContent(context: Context, userAnswer: UserAnswer): String {
        val question = userAnswer.question

        var uxChoices = ""
        var uxCorrectChoices = ""
        // answerKinds must be at least as long as choices. Each match overwrites the earlier one,
        // so only the last MARU choice and the last matching pick are kept. A MARU choice is never
        // shown as the user's answer, even when the user picked it. Example: choices A, B, C with
        // kinds [BATSU, MARU, BATSU] and input "C" give a 回答 C section followed by a 正解 B section.
        for (i in 0..<question.choices.size) {
            val choiceKind = question.answerKinds[i]

            val choice = question.choices[i]
            if (choiceKind == AnswerKind.MARU) {
                uxCorrectChoices = formatCorrect(choiceText(question, i))
            } else if (userAnswer.userInput == choice) {
                uxChoices = formatUser(choiceText(question, i))
            }
        }

        // Either section is an empty string when nothing matched, so a correct pick yields only
        // the 正解 block.
        return uxChoices + uxCorrectChoices
    }
    // Uses the choice's answer text, or the choice itself when that text is blank.
    private fun choiceText(question: Question, i: Int): String {
        // choiceAnswers may be shorter than choices; a missing entry counts as blank, so the
        // choice text is used instead.
        val choiceAnswer = if (question.choiceAnswers.size > i) {
            (question.choiceAnswers[i])
        } else {
            ""
        }
        val choice = question.choices[i]
        return if(choiceAnswer.isBlank())
            choice
        else
            choiceAnswer
    }

    protected open fun formatCorrect(string: String): String {
        return wrapSection("正解", string)
    }

    fun wrapSection(type: String, string: String): String {
        // Both sections share this markup and differ only in the heading text.
        return "<div><div class=\"shikaku_question_header\">$type</div>$string</div>"
    }

    protected open fun formatUser(string: String): String {
        return wrapSection("回答", string)
    }
}
