package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class KanjiDowasureQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override fun getDescription2(): String {
        return myDescription2
    }

    override fun getAnswerExplanation(): String {
        return "　"
    }
    private val myDescription2: String = HIRAGANA_REGEX.find(description)?.let { matchResult ->
        description.replace(matchResult.value, "")
    } ?: description
    companion object {
        val HIRAGANA_REGEX = Regex("[\\u3040-\\u309F]+")
    }
}
