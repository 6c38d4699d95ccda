/*
 * Makes the answer's characters the choices, so each letter of the answer becomes a separate pick.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class PochiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    // Splits the answer after every character
    private val mySplittedAnswers by lazy {
        // The lookahead stops a trailing empty piece, e.g. "ABC" gives [A, B, C].
        return@lazy answer.split("(?<=.)(?!\\z)".toRegex())
    }

    override val choices: List<String>
        get() = mySplittedAnswers
}
