package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import layout.CharacterSplitter

open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray : Array<String>) : Question(quizCategory, csvArray) {
    val kunyomi : String = CharacterSplitter.column(csvArray, 36)
    val onyomi : String = CharacterSplitter.column(csvArray, 37)
    val kakusu : Int = CharacterSplitter.column(csvArray, 38).toIntOrNull() ?: 0
    val jyukugo : String = CharacterSplitter.column(csvArray, 39)
    val busyu : String = CharacterSplitter.column(csvArray, 40)
    val anaIchi: Int by lazy {
        description.indexOf("●")
    }
    val myAnswerExplanation: String by lazy {
        if (super.answerExplanation.isNotBlank()) {
            description.replace("●", "(" + answer + ")") +
                    "\n" +
                    super.answerExplanation
        } else {
            super.answerExplanation
        }
    }
    override val answerExplanation: String get() {
        return myAnswerExplanation
    }
    val furigana: String
    val furiganaLocation: Int
    val furiganaLength: Int

    init {
        val furiganaLocationString = CharacterSplitter.column(csvArray, 2)
        val tmpFurigana = CharacterSplitter.column(csvArray, 3)
        if (furiganaLocationString.isBlank())
        {
            furigana = ""
            furiganaLocation = -1
            furiganaLength = 0
        }
        else{
            val underlineIndex = tmpFurigana.indexOf("_")
            if (underlineIndex == -1) {
                this.furigana = tmpFurigana
                this.furiganaLocation = anaIchi
                this.furiganaLength = 1
            } else {
                furigana = tmpFurigana.substring(0, underlineIndex)
                if (tmpFurigana.length > underlineIndex) {
                    val locString = tmpFurigana.substring(underlineIndex+1)
                    val locStrings = locString.split("-".toRegex()).toTypedArray()
                    if (locStrings.size == 2) {
                        this.furiganaLocation = Integer.valueOf(locStrings[0])
                        this.furiganaLength = Integer.valueOf(locStrings[1])
                    }
                    else
                    {
                        //最後全体
                        this.furiganaLocation = 0
                        this.furiganaLength = furigana.length
                    }
                } else {
                    this.furiganaLocation = 0
                    this.furiganaLength = furigana.length
                }
            }
        }
    }
}
