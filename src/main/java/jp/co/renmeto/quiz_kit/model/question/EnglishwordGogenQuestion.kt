/*
 * Uses the description text before its first HTML tag as the player title, with the base sound,
 * and the answer as a subtitle with no sound.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class EnglishwordGogenQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	// MARK: - Getters

	override val playerTitleSoundPath get() = super.soundPath

	// 最初のHTMLタグより前の部分をタイトルにする
	val myPlayerTitle: String by lazy {
		val q = description
		val firstIndexOfHTMLTag = q.indexOf('<')
		var layerTitle = ""
		// Without a '<' the whole description becomes the title, and "abc<br>def" gives "abc".
		layerTitle = if (firstIndexOfHTMLTag != -1) {
			q.substring(0, firstIndexOfHTMLTag)
		} else {
			q
		}
		layerTitle
	}

	override val playerTitle get() = myPlayerTitle

	override val playerSubtitle get() = super.answer
	override val playerSubtitleSoundPath get() = ""
}
