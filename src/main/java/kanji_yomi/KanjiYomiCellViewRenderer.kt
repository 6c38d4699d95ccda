/*
 * Fills result rows for reading quizzes. The row layout is fixed to qk_default_word_question_row,
 * and binding replaces the parent's text with a description that carries the reading and with
 * answerText, which subclasses may override.
 */
package kanji_yomi

import android.app.Activity
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewHolder
import layout.LayoutQuestionCellViewRenderer2
import quiz.result.QuestionResultContentGenerator

/**
 * 漢字読みの結果一覧の行: 問題文の読む言葉に読みを添えて (例: 春(はる)が来た)、読みを右に表示する
 */
open class KanjiYomiCellViewRenderer(layoutInflater: LayoutInflater) : LayoutQuestionCellViewRenderer2(layoutInflater, R.layout.qk_default_word_question_row) {

    override fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer, holder: QuestionCellViewHolder) {
        val textHolder = holder as TextCellViewHolder
        // The text is assigned directly here, not through DisplayUtils.setTextMaybeHtml as in the
        // parent.
        textHolder.descriptionView?.text = descriptionWithReading(userAnswer.question)
        textHolder.answerView?.text = answerText(userAnswer)
    }

    /** 右の欄の文字 (読み) */
    protected open fun answerText(userAnswer: UserAnswer): String = userAnswer.question.answer

    /** 読む言葉 (description2、なければ問題文全体) の後ろに (読み) を付けた問題文 */
    private fun descriptionWithReading(question: Question): String {
        val word = question.description2.ifBlank { question.description }
        // Only the first match gets the reading. For example, description "雨が降る", description2
        // "降る" and answer "ふる" give "雨が降る(ふる)". When description2 is blank the whole text is
        // wrapped, so "海" and "うみ" give "海(うみ)". A word that is not found leaves the text
        // unchanged.
        return question.description.replaceFirst(word, word + "(" + question.answer + ")")
    }
}
