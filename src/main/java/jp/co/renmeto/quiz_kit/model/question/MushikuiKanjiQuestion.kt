/*
 * Question judged by exact string equality with the answer, which can also cut one character out
 * of a choice.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class MushikuiKanjiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override fun answerForString(string: String): AnswerKind {
        return if (string == answer) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }

    fun questionCharAtIndex(index: Int): String {
        // Indexes 0–1 take the first character and later ones the second, so choices[2] 山川 gives
        // 川. A choice too short for its slot throws.
        val startIndex = if (index < 2) 0 else 1
        val endIndex = if (index < 2) 1 else 2
        return choices[index].substring(startIndex, endIndex)
    }
}
