/*
 * Holds one answered question with its grading result and the user's input text. The timeover
 * factory returns TIMEOVER with empty input.
 */
package jp.co.renmeto.quiz_kit.model.question

open class UserAnswer constructor(val question: Question, val answerKind: AnswerKind, val userInput: String) {
    companion object {
        /**
         * タイムオーバー時に呼び出すファクトリメソッド。
         * @param question  タイムオーバーしたクイズ自体。
         */
        @JvmStatic
        fun createTimeoverUserAnswer(question: Question): UserAnswer {
            return UserAnswer(question, AnswerKind.TIMEOVER, "")
        }
    }
}
