/*
 * Base for the panel shown after a question is answered. Subclasses supply setQuestion, show,
 * showOnAutoNext, showChallengeResult and next, and report progress back to the optional delegate
 * through the protected notify helpers. The holder keeps its ChallengeActivity and either inflates
 * its own content view or wraps a given one.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

public abstract class QuestionResultViewHolder {

    /**
     * While this is null, every notify helper does nothing.
     */
    var delegate: QuestionResultViewDelegateInterface? = null
    public val challengeActivity: ChallengeActivity
    public val view: ViewGroup?

    private fun commonInit(){
        // Runs from both constructors, so any root view starts with no click handling; a null view
        // skips both lines.
        view?.isClickable = false
        view?.setOnClickListener(null)
    }

    constructor(challengeActivity: ChallengeActivity, contentResID: Int) {
        this.challengeActivity = challengeActivity
        // A resource id of 0 means no content and leaves view null. Otherwise the layout is
        // inflated against challengeActivity.view for its layout parameters, without being
        // attached to it.
        this.view = if (contentResID != 0) LayoutInflater.from(challengeActivity).inflate(contentResID, challengeActivity.view, false) as ViewGroup else null
        commonInit()
    }

    constructor(challengeActivity: ChallengeActivity, view: ViewGroup?) {
        this.challengeActivity = challengeActivity
        this.view = view
        commonInit()
    }

    protected fun notifyOnQuestionResultViewHolderDidFinish() {
        delegate?.onQuestionResultViewHolderDidFinish(this)
    }

    protected fun notifyOnQuestionResultViewHolderDidFinishRequestingGotoTop() {
        delegate?.onQuestionResultViewHolderDidFinishRequestingGotoTop(this)
    }

    protected fun notifyOnQuestionResultViewHolderWillFinishShowChallengeResult() {
        delegate?.onQuestionResultViewHolderWillFinishShowChallengeResult(this)
    }

    protected fun notifyOnQuestionResultViewHolderDidFinishShowChallengeResult() {
        delegate?.onQuestionResultViewHolderDidFinishShowChallengeResult(this)
    }

    public abstract fun next()


    //abstract methods

    public abstract fun showOnAutoNext(challenge: Challenge, answer: AnswerKind)
    public abstract fun setQuestion(challenge: Challenge, question: Question?)
    public abstract fun show(challenge: Challenge, userAnswer: UserAnswer)
    public abstract fun showChallengeResult(challenge: Challenge)

    /**
     * The default does nothing; override it to react when a challenge begins.
     */
    public open fun onChallengeStart(challenge: Challenge) {
    }

    /**
     * Callbacks raised through the notify helpers, each receiving the holder itself.
     */
    public open interface QuestionResultViewDelegateInterface {

        public fun onQuestionResultViewHolderWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder)

        public fun onQuestionResultViewHolderDidFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder)

        public fun onQuestionResultViewHolderDidFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder)

        public fun onQuestionResultViewHolderDidFinish(questionResultViewHolder: QuestionResultViewHolder)
    }
}
