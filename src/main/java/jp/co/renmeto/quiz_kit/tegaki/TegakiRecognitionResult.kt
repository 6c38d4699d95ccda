/*
 * Holds one recognition outcome; the no-argument form, with no candidates, BATSU and ">" as input,
 * stands for nothing recognized.
 */
package jp.co.renmeto.quiz_kit.tegaki

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.AnswerKind

class TegakiRecognitionResult(
        val recognizedCharacters: List<String> = emptyList(),
        var answer: AnswerKind = AnswerKind.BATSU,
        var isAnswerBatsuReasonStorkeCount: Boolean = false,
        val userInputCharacter: String = ">",
        val userStrokeCount: Int = 0,
        val modifiedRecognizedCharacters: List<String> = emptyList()
) {

    /**
     * Also clears the stroke-count flag, so userInputInfoCharacter shows the input character
     * again.
     */
    fun changeToAnswerMaru(){
        answer = AnswerKind.MARU
        isAnswerBatsuReasonStorkeCount = false
    }

    fun isEmpty(): Boolean {
        return recognizedCharacters.isEmpty()
    }

    /**
     * Shows the qk_kakusu text instead of the character when the miss came from the stroke count.
     */
    fun userInputInfoCharacter(context: Context) = if (isAnswerBatsuReasonStorkeCount){
                                                        context.getString( R.string.qk_kakusu )
                                                    } else
                                                    {
                                                        userInputCharacter
                                                    }

}
