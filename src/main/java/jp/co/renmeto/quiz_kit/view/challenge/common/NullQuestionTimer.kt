package jp.co.renmeto.quiz_kit.view.challenge.common

class NullQuestionTimer private constructor():QuestionTimerInterface
{
    override val allotedMillTime:Long = 0

    override val passedMillTime:Long = 0

    override val delegates:List<QuestionTimerInterface.QuestionTimerDelegateInterface> = emptyList()

    override fun isValid():Boolean
    {
        return false
    }

    override fun start()
    {
    }

    override fun resume(newDelegates:List<QuestionTimerInterface.QuestionTimerDelegateInterface>)
    {
    }

    override fun stop()
    {
    }

    override fun abort()
    {
    }

    companion object
    {
        // Exposed as a static field so Java callers can reach it.
        @JvmField
        val I = NullQuestionTimer()
    }
}
