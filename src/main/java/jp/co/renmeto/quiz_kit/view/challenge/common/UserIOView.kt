/*
 * Contract for a question screen's input/output view. Both hooks have defaults, and the default
 * setQuestionWithChallenge copies the challenge's current question into question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 問題画面のユーザー入出力View (解答ボタン等)
 */
interface UserIOView {
    var question: Question?

    /** 出題中の問題の番号 */
    var questionIndex: Int

    /** チャレンジ開始時 */
    fun onChallengeStart(challenge: Challenge) {}

    /** 出題時: 現在の問題を受け取る */
    fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
    }
}
