/*
 * KanjiKakiQuestion variant whose furigana comes from description2. Its furiganaLength is that
 * string's length, and furiganaLocation is always -1.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class YojijyukugoQuestion constructor(quizCategory: QuizCategory, csvArray: Array<String>)
            : KanjiKakiQuestion(quizCategory, csvArray) {

    override val furigana: String
        get() {
            return super.description2
        }

    override val furiganaLength: Int
        get() {
            return furigana.length
        }

    override val furiganaLocation: Int
        get() {
            return -1
        }
}
