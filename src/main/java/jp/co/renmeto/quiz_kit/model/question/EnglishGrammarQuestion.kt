/*
 * Normalizes English grammar answers by removing dots and spaces and lowercasing, for both the
 * stored answer (computed once) and the joined user inputs. Blank choices are left out of the
 * candidates each time they are read.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * 英文法は空白の有無の影響を受けないようにここでトリムしておく
 */
open class EnglishGrammarQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	override val candidateStrings: List<String>
		get() {
			val array = ArrayList<String>()

			for (choice in choices) {
				if (!choice.isBlank()) {
					array.add(choice)
				}
			}

			return array
		}

	override fun buildAnswer(userInputs: List<CharSequence>) : String {
		val join1 = userInputs.joinToString( "")
		val str1 = removeDot(join1)
		// For example, ["He is", " Tom."] becomes "heistom".
		return str1.lowercase().replace(" ", "")
	}

	private fun removeDot(str: String): String {
		return str.replace(".", "")
	}

	val myNormalizedAnswer: String
			by lazy {
				var answerStr = removeDot(answer)
				answerStr = answerStr.lowercase()
				answerStr.replace(" ", "")
			}

	override val normalizedAnswer: String
		get() = myNormalizedAnswer
}
