/*
 * Question whose description2 is its description with hiragana text removed, and whose explanation
 * is a single full-width space.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class KanjiDowasureQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override val description2: String get() {
        return myDescription2
    }

    override val answerExplanation: String get() {
        return "　"
    }
    /**
     * Finds the first run of hiragana in U+3040–U+309F and deletes every occurrence of that exact
     * text, so かく漢字かく becomes 漢字. With no hiragana, the description is kept as is.
     */
    private val myDescription2: String = HIRAGANA_REGEX.find(description)?.let { matchResult ->
        description.replace(matchResult.value, "")
    } ?: description
    companion object {
        val HIRAGANA_REGEX = Regex("[\\u3040-\\u309F]+")
    }
}
