/*
 * Challenge music player that switches off question sound at construction and adds the question's
 * own sound to the answer playback.
 */
package chukaiwa_seijyo

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

/**
 * 並べ替え (中会話) の音声: 問題の音声は答えの文なので、出題時には流さず、判定の後に流す
 */
class ChukaiwaSeijyoChallengeMusicPlayer(isPlayQuestionResult: Boolean, isPlayQuestionResultOnlyMaru: Boolean) :
    ChallengeMusicPlayer(isPlayQuestionResult, isPlayQuestionResultOnlyMaru) {

    init {
        isPlayQuestionSound = false
    }

    override fun playAnswer(context: Context, question: Question) {
        super.playAnswer(context, question)
        // Plays the question sound only when the question has sound and no separate answer sound,
        // so a question never gets both.
        if (!question.hasAnswerSound && question.hasSound) {
            playDescription(context, question.soundPath, 600)
        }
    }
}
