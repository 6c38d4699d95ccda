/*
 * Checks Chinese grammar answers by removing whitespace and the listed punctuation from the stored
 * answer and from the joined user inputs in the same way. It also shows the base extra description
 * and second description in the player fields, and it drops blank choices from the candidates.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * 中国語文法は正解を1つの文字列に直して
 * 答えあわせのトリムを行う
 */
class ChineseGrammarQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	override val normalizedAnswer: String
		get() = _normalizedAnswer

	private val _normalizedAnswer : String by lazy {
		normalizeAnswer(answer)
	}

	// 空白と句読点を取り除く
	private fun normalizeAnswer(str: String): String {
		return str.replace(Regex("[\\s\\.。、！？]"), "")
	}

	override fun buildAnswer(userInputs: List<CharSequence>): String {
		// Inputs are joined with no separator, so ["我", "是。"] gives "我是".
		return normalizeAnswer(userInputs.joinToString(""))
	}

	// MARK: - Getters

	override val extraDescription: String get() = ""
	override val description2: String get() = ""
	override val playerTitle: String
		get() = super<Question>.extraDescription
	override val playerSubtitle: String
		get() = super<Question>.description2

	override val candidateStrings: List<String> by lazy {
		val array = ArrayList<String>()

		for (choice in choices) {
			if (!choice.isBlank()) {
				array.add(choice)
			}
		}

		array
	}
}
