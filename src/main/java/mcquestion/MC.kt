/*
 * A namespace that holds only the choice-selection listener.
 */
package mcquestion

import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer

/**
 * 選択式の問題
 */
object MC {
    /** 選択肢が選ばれたときに呼ばれる */
    interface MCAnswerListener {
        fun onAnswerSelected(userAnswer: MCUserAnswer)
    }
}
