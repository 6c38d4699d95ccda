/*
 * Runs a survival-mode quiz challenge on top of ChallengeActivity. On each timer tick it subtracts
 * 1000 from the challenge's time and refreshes the life display. Once the challenge reports it is
 * finished, it shows a time-over result; otherwise it plays a tick sound while the challenge is in
 * a pinch. setObjectsOnCreate wraps the base builder in a SurvivalChallengeActivityBuilder.
 * buildChallengeTitleView must run before life and score can reach the status view, because those
 * updates are skipped while it is null.
 */
package jp.co.renmeto.quiz_kit.view.survival

import android.content.Intent
import android.view.View
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import survival.SurvivalReadyViewHolder
import survival.SurvivalStatusView

class SurvivalChallengeActivity : ChallengeActivity() {
    private var titleViewHolder: SurvivalStatusView? = null

    private var shouldLoadNextOrRetryAd: Boolean = false

    override fun OnQuestionTimerTick(
        questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long
    ) {
        // A tick that reports zero or negative elapsed time changes nothing.
        if (passedTime <= 0) return

        val challenge = survivalChallenge
        // Each counted tick takes off the same 1000, whatever passedTime is.
        challenge.changeTime((-1000).toLong())
        titleViewHolder?.updateLife(challenge)

        // The finish check comes after the time change, so the tick that runs the time out shows a
        // time-over answer for the current question and plays no tick sound.
        if (this.challenge.isFinish) {
            showQuestionResult(UserAnswer.createTimeoverUserAnswer(challenge.currentQuestion))
            return
        }
        // elapsed time in tenths of a second; the pinch tick sounds every 0.5 s early on, every second later
        val realtime = Math.round((passedTime * 10) / 1000.0f).toLong()

        // E.g. passedTime 1500 gives realtime 15: in rounds 1 and 2, 15 % 5 == 0 plays the tick;
        // in later rounds, 15 % 10 != 0 stays silent.
        if (challenge.status.round <= 2) {
            if (challenge.isPinch && realtime % 5 == 0L) {
                GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tick)
            }
        } else {
            if (challenge.isPinch && realtime % 10 == 0L) {
                GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tick)
            }
        }
    }

    override fun buildChallengeTitleView(): View {
        val view: SurvivalStatusView = SurvivalStatusView(this)
        // Kept so timer ticks and updateStatus can refresh life and score on this view.
        titleViewHolder = view

        return view.getRoot()
    }

    override fun createChallengeFromIntent(intent: Intent): Challenge {
        return SurvivalChallenge(QuizCategoryExtras.getQuizCategory(intent))
    }

    override fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder {
        return SurvivalReadyViewHolder(this, view)
    }

    override val shouldLoadNextOrRetryAdOnStartQuestion: Boolean get() {
        return shouldLoadNextOrRetryAd
    }

    override fun onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder: ChallengeReadyViewHolder) {
        super.onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder)

        // Runs after the base handler, so the ad condition is updated only once the ready screen
        // has finished.
        updateIsMetAdForNextOrRetryAd()
    }

    override fun setObjectsOnCreate() {
        super.setObjectsOnCreate()
        // Wraps the builder set up by super, so super must run first; the wrapper forwards many of
        // its calls to that builder.
        this.builder = SurvivalChallengeActivityBuilder(builder)
    }


    /**
     * The cast holds because createChallengeFromIntent always creates a SurvivalChallenge; any
     * other challenge type would throw ClassCastException.
     */
    val survivalChallenge: SurvivalChallenge
        get() = challenge as SurvivalChallenge

    override fun updateStatus() {
        if (titleViewHolder != null) {
            titleViewHolder!!.updateScore(this.survivalChallenge)
        }
    }
}
