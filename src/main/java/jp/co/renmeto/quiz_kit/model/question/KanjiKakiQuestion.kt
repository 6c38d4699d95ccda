/*
 * Writing question built from a CSV row; it reads five extra fields from columns 36–40. From
 * columns 2 and 3 it works out which span gets furigana. The ● in the description marks the blank:
 * its index is the default furigana position, and the explanation writes the answer into it. The
 * furigana values are fixed once in init, and the open getters let subclasses override them.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import layout.CharacterSplitter

open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray : Array<String>) : Question(quizCategory, csvArray) {
    val kunyomi : String = CharacterSplitter.column(csvArray, 36)
    val onyomi : String = CharacterSplitter.column(csvArray, 37)
    /**
     * Text that is not an integer gives 0 rather than throwing.
     */
    val kakusu : Int = CharacterSplitter.column(csvArray, 38).toIntOrNull() ?: 0
    val jyukugo : String = CharacterSplitter.column(csvArray, 39)
    val busyu : String = CharacterSplitter.column(csvArray, 40)
    /**
     * Lazy, and -1 when the description has no ●; init reads it, which is safe because description
     * comes from the superclass.
     */
    val anaIchi: Int by lazy {
        description.indexOf("●")
    }
    /**
     * The description, with each ● replaced by the bracketed answer, is added only when the parent
     * has an explanation. For example, ●の上 with answer 机 gives (机)の上, then a newline and that
     * explanation. Otherwise the blank parent value is returned unchanged.
     */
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
    open val furigana: String get() = myFurigana
    open val furiganaLocation: Int get() = myFuriganaLocation
    open val furiganaLength: Int get() = myFuriganaLength
    private val myFurigana: String
    private val myFuriganaLocation: Int
    private val myFuriganaLength: Int

    init {
        val furiganaLocationString = CharacterSplitter.column(csvArray, 2)
        val tmpFurigana = CharacterSplitter.column(csvArray, 3)
        // Only whether column 2 is blank is checked; its content is not otherwise used.
        if (furiganaLocationString.isBlank())
        {
            myFurigana = ""
            myFuriganaLocation = -1
            myFuriganaLength = 0
        }
        else{
            // Column 3 is either plain text or text_start-length, so あ_3-2 gives furigana あ,
            // location 3 and length 2.
            val underlineIndex = tmpFurigana.indexOf("_")
            if (underlineIndex == -1) {
                myFurigana = tmpFurigana
                // Without an underscore, the furigana covers one character at the ● position, or
                // -1 when there is no ●.
                myFuriganaLocation = anaIchi
                myFuriganaLength = 1
            } else {
                myFurigana = tmpFurigana.substring(0, underlineIndex)
                if (tmpFurigana.length > underlineIndex) {
                    val locString = tmpFurigana.substring(underlineIndex+1)
                    // A suffix like 3-2 gives location 3 and length 2. Any other part count falls
                    // back to the whole furigana from 0. Non-numeric parts make Integer.valueOf
                    // throw NumberFormatException.
                    val locStrings = locString.split("-".toRegex()).toTypedArray()
                    if (locStrings.size == 2) {
                        myFuriganaLocation = Integer.valueOf(locStrings[0])
                        myFuriganaLength = Integer.valueOf(locStrings[1])
                    }
                    else
                    {
                        //最後全体
                        myFuriganaLocation = 0
                        myFuriganaLength = myFurigana.length
                    }
                } else {
                    myFuriganaLocation = 0
                    myFuriganaLength = myFurigana.length
                }
            }
        }
    }
}
