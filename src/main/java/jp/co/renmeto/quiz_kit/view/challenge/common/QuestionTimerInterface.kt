/*
 * Contract for a question countdown timer and the delegates it notifies on resume, on each tick
 * and on abort; QuestionTimer implements it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

interface QuestionTimerInterface {
    fun isValid(): Boolean
    fun start()
    fun resume(newDelegates: List<QuestionTimerDelegateInterface>)
    fun abort()
    fun stop()

    val delegates: List<QuestionTimerDelegateInterface>
    /**
     * Both values are in milliseconds. In QuestionTimer, a tick's leftTime goes negative once the
     * passed time exceeds the allotted time.
     */
    val allotedMillTime:Long
    val passedMillTime:Long

    // タイマが実行されたことを通知するためのメソッドを提供します。
    interface QuestionTimerDelegateInterface {


        // QuestionTimerが再開されるときに呼び出されます
        fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface)

        // 現在の残り時刻を通知します
        fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long)

        // QuestionTimerが中止されるときに呼び出されます
        fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface)

    }


}
