/*
 * Reading question whose explanation writes the answer inside the description, then appends the
 * parent explanation and extra description on new lines.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class KanjiYomiQuestion(quizCategory: QuizCategory, csvArray : Array<String>) : Question(quizCategory, csvArray) {
    /**
     * Marks description2 when it is set, otherwise the whole description. For example, 漢字を読む with
     * description2 漢字 and answer かんじ gives 漢字(かんじ)を読む.
     */
    val myAnswerExplanation: String by lazy {
        val s = if (super.description2.isNotBlank()) {
            super.description2
        } else {
            super.description
        }
        super.description.replace(s, s + "(" + answer + ")") + "\n" + super.answerExplanation + "\n" + super.extraDescription
    }

    override val answerExplanation: String get() {
        return myAnswerExplanation
    }

}
