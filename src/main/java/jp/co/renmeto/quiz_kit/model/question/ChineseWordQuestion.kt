/*
 * Shows a Chinese word in the player with the base extra description and its sound as the title
 * and the answer as the subtitle, while hiding the extra description.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class ChineseWordQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	// MARK: - Getters
	// このQuestionCategoryに特化したデータの組み立て方

	override val extraDescription get() = ""
	override val playerTitle get() = super.extraDescription
	override val playerTitleSoundPath get() = super.soundPath
	override val playerSubtitle get() = super.answer

}
