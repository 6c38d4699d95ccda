/*
 * Renders a result row for the kanji-writing challenge. It inflates a dedicated row layout and
 * keeps its description TextView in a KanjiKakiCellViewHolder. On binding it writes the question
 * description as HTML with the answer marked in red.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.LayoutQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewHolder
import quiz.result.QuestionResultContentGenerator
import services.AppServices

/**
 * 漢字書き取りの結果の行: 問題文の●に正解の漢字を入れて表示する
 */
class KanjiKakiCellViewRenderer(layoutInflater: LayoutInflater) : LayoutQuestionCellViewRenderer(layoutInflater) {
    override fun getQuestionRowResourceId(): Int = R.layout.qk_kanji_kaki_question_row

    /**
     * The casts in setViewToHolder and bindUserAnswerToHolder assume this holder type, so both
     * must change together with it.
     */
    override fun newQuestionCellViewHolder(): QuestionCellViewHolder = KanjiKakiQuestionCellRenderer.KanjiKakiCellViewHolder()

    override fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder) {
        val descriptionView = view.findViewById<TextView>(R.id.qk_question_cell_description)
        // The challenge typeface is applied only when the app info supplies one. A missing
        // description view is tolerated by the safe call.
        AppServices.appInfo().challengeTextTypeFace?.let { descriptionView?.typeface = it }
        (holder as KanjiKakiQuestionCellRenderer.KanjiKakiCellViewHolder).descriptionView = descriptionView
    }

    override fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer, holder: QuestionCellViewHolder) {
        val question = userAnswer.question
        (holder as KanjiKakiQuestionCellRenderer.KanjiKakiCellViewHolder).descriptionView?.let {
            // Every ● is replaced. For example, "a●b" with the answer "X" becomes "a<font
            // color='red'>X</font>b".
            DisplayUtils.setHtmlText(it, question.description.replace("●", "<font color='red'>${question.answer}</font>"))
        }
    }
}
