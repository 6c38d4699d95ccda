/*
 * Drives the result view shown after each survival question and at game over, adding a round label
 * and a game-over banner to the drill result holder. On each answer, show() writes the round line.
 * When the round rises, showOnAutoNext() blinks that label with sounds and moves on only when the
 * blink ends. At the end, showChallengeResult() drops the banner in from above and posts a delayed
 * runnable that tells listeners the result display has finished. Both views are looked up in init
 * and stay null if the layout lacks them.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import quiz.result.ResultContentGeneratorHolder
import app.resource.CallbackRunnable

/**
 * Uses the survival result layout and the default result content generator; the numeric arguments
 * are passed on unchanged to the drill result holder.
 */
class SurvivalQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder) : DrillQuestionResultViewHolder(
    challengeActivity, R.layout.qk_challenge_survival_question_result,
    ResultContentGeneratorHolder.defaultGenerator(),
    questionResultEffectViewHolder, 500, 0) {

    val roundTextView: TextView?
    val gameOverView: MagicTextView?

    override fun onChallengeStart(challenge: Challenge) {
        // The banner is hidden at the start, so it appears only when the game-over slide begins.
        gameOverView?.visibility = View.INVISIBLE
    }
    override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        super.show(challenge, userAnswer)

        // There is no round text once the challenge is finished. Otherwise, reaching round 3 on
        // this answer shows ROUND 3 over Ready?, while round 2 at index 4 shows ROUND 2 over 4 /
        // 10, with the total always 10.
        val round: String? = if (challenge.isFinish) {
            null
        }
        else {
            if (challenge.status.round > 1 && challenge.diff?.round == 1) {
                // ラウンドが上がった
                String.format(
                    Locale.JAPAN, "ROUND %d\nReady?", challenge.status.round
                )
            }
            else {
                String.format(
                    Locale.JAPAN, "ROUND %d\n%d / %d", challenge.status.round, challenge.status.index,
                    10
                )
            }
        }
        // A null round clears the label.
        roundTextView?.text = round
    }
    override fun showChallengeResult(challenge: Challenge) {
        setQuestion(challenge, null)

        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()

        view?.visibility = View.VISIBLE
        hideEffectView()

        gameOverView?.let { gameOverView ->
            val animator = ObjectAnimator.ofFloat(gameOverView, View.TRANSLATION_Y, - (view?.height?.toFloat() ?: 0f), 0f)
            animator.duration = 3000
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    gameOverView.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) { }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            animator.start()
        }

        // Listeners hear that the result display has finished 4000 ms later, after the 3000 ms
        // slide has run.
        challengeActivity.postQKRunnable(mNotifyChallengeResultRunnable, 4000)
    }
    /**
     * Counts repeat callbacks of the round blink and is reset before each blink starts.
     */
    var animationCount = 0
    /**
     * If the round rose on this answer and the challenge is not finished, the round label blinks
     * instead of advancing at once; otherwise the parent handles the auto advance.
     */
    override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        // 次の問題または成績表示へ自動にシフト

        if (challenge.diff?.round ?: 0 > 0 && !challenge.isFinish) {
            // ラウンドが上がったのでアニメーションしてみる

            roundTextView?.alpha = 1f
            GR.shared.play(challengeActivity, R.raw.qk_challenge_level_up)

            roundTextView?.let { roundTextView ->
                val animator = ObjectAnimator.ofFloat(roundTextView, View.ALPHA, 1f, 0.6f)
                animator.duration = 250
                animator.repeatCount = 5
                animator.repeatMode = ValueAnimator.REVERSE
                animationCount = 0
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) { }
                    // The move to the next question waits until the blink ends.
                    override fun onAnimationEnd(animation: Animator) { next() }
                    override fun onAnimationCancel(animation: Animator) { }
                    override fun onAnimationRepeat(animation: Animator) {
                        if (animationCount % 2 == 0) {
                            GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tick)
                        }
                        ++animationCount
                    }
                })
                animator.start()
            }
        }
        else {
            super.showOnAutoNext(challenge, answer)
        }
    }

    /**
     * Posted from showChallengeResult() to send the did-finish notification after the banner
     * delay.
     */
    private val mNotifyChallengeResultRunnable = object : CallbackRunnable() {
        override fun qkRun() {
            notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
        }
    }

    /**
     * Both lookups rely on view from the superclass; if it or an id is missing, the field stays
     * null, so every use goes through a safe call. The banner gets a 2 dp white stroke.
     */
    init {
        roundTextView=view?.findViewById(R.id.qk_challenge_survival_question_result_round)
        gameOverView=view?.findViewById<MagicTextView?>(R.id.qk_challenge_survival_question_result_game_over)?.also {
            it.setStroke(DisplayUtils.dpToPx(2).toFloat(), Color.WHITE)
        }
    }
}
