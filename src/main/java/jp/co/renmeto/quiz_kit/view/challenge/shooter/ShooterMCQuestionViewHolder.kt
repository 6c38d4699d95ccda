/*
 * Connects a shooter multiple-choice question screen to the question timer and to answer
 * selection. On construction it takes the shared user I/O view as a
 * ShooterMCQuestionUserInputView, sets its iteration count and registers itself as the choice
 * listener. Timer ticks and resumes advance the slide, an abort stops it, and a chosen answer is
 * handed straight to the activity's result display.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import mcquestion.MC

/**
 * シューター問題画面のViewHolder
 */
class ShooterMCQuestionViewHolder(challengeActivity: ChallengeActivity) : ShooterQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_mc_question_content, R.id.qk_challenge_question_description), MC.MCAnswerListener, QuestionTimerInterface.QuestionTimerDelegateInterface {
    private val userInputView: ShooterMCQuestionUserInputView

    init {
        // The cast throws if the layout's user I/O view is of any other type.
        userInputView = userIOView as ShooterMCQuestionUserInputView
        // For example, a challenge time of 30 gives 40 iterations.
        userInputView.setIterationCount(challengeActivity.challenge.challengeTime + 10)
        userInputView.setChoiceViews(this)
    }

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, tickTime: Long, remaining: Long) {
        userInputView.advanceSlide()
    }

    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {
        userInputView.stopSlide()
    }

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {
        userInputView.advanceSlide()
    }

    /**
     * 択選択リスナー
     *
     * @param userAnswer ユーザー解答情報
     */
    override fun onAnswerSelected(userAnswer: MCUserAnswer) {
        challengeActivity.showQuestionResult(userAnswer)
    }
}
