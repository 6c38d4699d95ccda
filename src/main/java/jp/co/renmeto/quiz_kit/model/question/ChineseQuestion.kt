/*
 * Builds one HTML block from three slash-separated base fields (Chinese, katakana and pinyin),
 * pairing their parts by index. The block is built lazily once and serves as both the description
 * and the answer description.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class ChineseQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

	// MARK: - Getters
	// このQuestionCategoryに特化したデータの組み立て方
	override val extraDescription get() = ""

	private val generatedDescription: String
			by lazy {
				// The base getters are read through super so the description override does not
				// call itself.
				val arr1 = super.description.split( Regex("/") ).toTypedArray() // 中国語
				val arr2 = super.extraDescription.split("/")  // カタカナ
				val arr3 = super.description2.split( Regex("/") ).toTypedArray() // ピンイン

				var tag = "";
				// Parts are paired only when all three lists have the same length, so "a/b", "x/y"
				// and "p/q" give two chukaiwa_parts divs.
				if (arr1.count() == arr2.count() && arr1.count() == arr3.count()) {


					tag = ""
					for (i in 0 until arr1.size) {
						val sCk = arr2[i]
						val sCh = arr1[i]
						val sP = arr3[i]
						tag += "<div class='chukaiwa_parts'>" +
								"<div class='chukaiwa_katakana'>" +
								sCk +
								"</div>" +
								"<div class='chukaiwa_chinese'>" +
								sCh +
								"</div>" +
								"<div class='chukaiwa_pinyin'>" +
								sP +
								"</div></div>"
					}
				} else {
					// On a mismatch, the three counts and the raw fields are shown in red instead.
					tag = "<div style='color:red;'>パーツの数が一致しません。" +
							"中国語:" + arr1.count() + ", カタカナ:" +
							arr2.count() + ", ピンイン" + arr3.count() + "</div><div>" +
							super.description + " " + super.extraDescription + " " + super.description2 + "</div>"
				}

				tag
			}

	override val description: String get() {
		return generatedDescription
	}
	override val descriptionAnswer: String get() {
		return generatedDescription
	}
}
