/*
 * Changes the challenge sounds so that the quiz-result hooks play nothing and only a correct
 * (MARU) answer makes a sound. That sound is picked at random from two result sounds and played
 * one second later on the main thread.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import app.resource.AppUtils

class NinjaQAChallengeMusicPlayer: ChallengeMusicPlayer() {
    val maruSoundIDs = intArrayOf(
        R.raw.qk_challenge_result_level_5,
        R.raw.qk_challenge_result_level_4
    )

    /**
     * These empty bodies mean this player plays nothing for either quiz-result hook.
     */
    override fun playQuizResult1(context: Context, challenge: Challenge) {}
    override fun playQuizResult2(context: Context, challenge: Challenge) {}

    /**
     * Answers of any other kind play no sound from this method.
     */
    override fun playQuestionResult(context: Context, challenge: Challenge, userAnswer: UserAnswer) {
        if (userAnswer.answerKind == AnswerKind.MARU) {
            // Play a random correct-answer sound one second later
            Handler(Looper.getMainLooper()).postDelayed({
                // Uses AppUtils.random as the random source for picking between the two sounds.
                val soundID = maruSoundIDs.random(AppUtils.random)
                GR.shared.play(context, soundID)
            }, 1000)
        }
    }
}
