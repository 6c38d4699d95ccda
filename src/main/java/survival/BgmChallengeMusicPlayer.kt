/*
 * Decorates another ChallengeMusicPlayer: the three BGM calls are handled here with one fixed
 * track resource, and every other sound call is forwarded unchanged to the wrapped player. Any
 * quiz format's own sound effects thus run alongside the chosen background track.
 */
package survival

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

/**
 * 問題中に BGM を流す ChallengeMusicPlayer
 *
 * BGM 以外の音はクイズ形式ごとの [player] に任せる
 */
class BgmChallengeMusicPlayer(private val player: ChallengeMusicPlayer, private val bgmResID: Int) : ChallengeMusicPlayer() {

    override fun playQuestionBGM(context: Context, challenge: Challenge) {
        // Plays the track given at construction, whatever the challenge.
        GR.i().playBGM(context, bgmResID)
    }

    override fun stopQuestionBGM(context: Context, challenge: Challenge) {
        GR.i().stopBGM()
    }

    override fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
        // Stopping at the challenge result does the same as stopping between questions.
        GR.i().stopBGM()
    }

    /**
     * Forwarded, so answer feedback sounds stay those of the wrapped format.
     */
    override fun playQuestionResult(context: Context, challenge: Challenge, userAnswer: UserAnswer) =
        player.playQuestionResult(context, challenge, userAnswer)

    override fun playQuizResult1(context: Context, challenge: Challenge) = player.playQuizResult1(context, challenge)

    override fun playQuizResult2(context: Context, challenge: Challenge) = player.playQuizResult2(context, challenge)

    /**
     * Question, tick, answer, hint and question sounds all go to the wrapped player as they are.
     */
    override fun playQuestion(context: Context, challenge: Challenge) = player.playQuestion(context, challenge)

    override fun playTick(context: Context, challenge: Challenge) = player.playTick(context, challenge)

    override fun playAnswer(context: Context, question: Question) = player.playAnswer(context, question)

    override fun playHint(context: Context, challenge: Challenge) = player.playHint(context, challenge)

    override fun playQuestionSound(context: Context, challenge: Challenge) = player.playQuestionSound(context, challenge)
}
