/*
 * Result holder that shows nothing but keeps the question flow moving. next reports finish
 * straight away. show may schedule next on the main thread, and showChallengeResult fires both
 * finish callbacks at once.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 問題に対する結果を表示するNullObject
 */
class NullQuestionResultViewHolder(challengeActivity:ChallengeActivity, private val isAutoNext:Boolean):QuestionResultViewHolder(challengeActivity, 0)
{
    override fun setQuestion(challenge:Challenge, question:Question?)
    {
    }

    /**
     * Bound to the main looper, so the delayed next runs on the UI thread whichever thread calls
     * show.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Delay in milliseconds before moving on automatically
    private val autoNextTime = 500

    override fun next()
    {
        this.notifyOnQuestionResultViewHolderDidFinish()
    }

    override fun show(challenge: Challenge, userAnswer: UserAnswer)
    {
        // When isAutoNext is false nothing is scheduled, and the flow waits for an outside call to
        // next; when it is true, next runs 500 ms later.
        if(isAutoNext) handler.postDelayed({ this@NullQuestionResultViewHolder.next() }, autoNextTime.toLong())
    }

    override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind)
    {
    }

    override fun showChallengeResult(challenge: Challenge)
    {
        // Will-finish is always sent before did-finish, with nothing shown in between.
        this.delegate?.onQuestionResultViewHolderWillFinishShowChallengeResult(this)
        this.delegate?.onQuestionResultViewHolderDidFinishShowChallengeResult(this)
    }
}
