/*
 * Splits the description into three or four lines at construction. The player title comes from the
 * last line with its blank filled by the answer, and the subtitle comes from the leading lines.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class EikaiwaTeibanQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	// MARK: - Getters
	// このQuestionCategoryに特化したデータの組み立て方
	private val myPlayerTitle: String
	private val myPlayerSubtitle: String

	init {
		val arr = description.split("\n")
		// Any other line count throws IllegalStateException, so the else branches are never
		// reached.
		check(arr.size == 3 || arr.size == 4)
		myPlayerTitle = when (arr.size) {
			3 -> {
				val str = arr[2]
				str.replace("(    )", answer)
			}
			4 -> {
				val str = arr[3]
				str.replace("(    )", answer)
			}
			else -> {
				""
			}
		}

		myPlayerSubtitle = when (arr.size) {
			3 -> {
				arr[0]
			}
			4 -> {
				arr[0] + "\n" + arr[1]
			}
			else -> {
				""
			}
		}
	}

	override val playerSubtitle: String get() = myPlayerSubtitle
	override val playerTitle get() = myPlayerTitle

}
