/*
 * Result-effect holder that shows no effect. It reports no next, share or microphone button, and
 * it ignores every call to show an effect, set manual next or set a question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * A new, empty FrameLayout is built only to pass to the base constructor.
 */
class NullQuestionResultEffectViewHolder(context:Context) :QuestionResultEffectViewHolder(FrameLayout(context))
{
    /**
     * Each button getter returns null on every read, so callers get no view to attach listeners
     * to.
     */
    override val nextButton:View?
        get() { return null }
    override val questionShareButton:View?
        get() = null
    override val questionMicrophoneButton:View?
        get() = null

    override fun showEffect(challenge:Challenge, userAnswer:UserAnswer)
    {
    }

    override fun setIsManualNext(isManualNext:Boolean)
    {
    }

    override fun onSetQuestion(challengeActivity:ChallengeActivity, challenge:Challenge, question:Question?)
    {
    }

}
