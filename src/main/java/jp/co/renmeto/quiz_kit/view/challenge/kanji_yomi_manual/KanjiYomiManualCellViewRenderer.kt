/*
 * Builds the result-row text for self-typed kanji readings: the base answer text, plus the user's
 * input in parentheses when the answer was not marked correct.
 */
package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import kanji_yomi.KanjiYomiCellViewRenderer

/**
 * 漢字読み (自分で入力) の結果一覧の行: 間違えた問題では、正しい読みの後ろに自分の答えも表示する
 */
class KanjiYomiManualCellViewRenderer(layoutInflater: LayoutInflater) : KanjiYomiCellViewRenderer(layoutInflater) {

    override fun answerText(userAnswer: UserAnswer): String {
        val answer = super.answerText(userAnswer)
        // For example, answer かんじ with input かんし gives "かんじ (かんし)". A MARU answer or a blank input
        // shows the answer alone.
        return if (userAnswer.answerKind == AnswerKind.MARU || userAnswer.userInput.isBlank()) answer else "$answer (${userAnswer.userInput})"
    }
}
