/*
 * Renders result-list rows for this challenge. newQuestionCellViewHolder supplies a holder with a
 * description slot, and setViewToHolder fills that slot from the inflated row and applies the
 * app's challenge typeface when one is configured. bindUserAnswerToHolder then puts the
 * generator's question HTML into that slot. Both holder methods cast to KanjiKakiCellViewHolder,
 * so they rely on receiving holders created by this renderer.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.LayoutQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewHolder
import quiz.result.QuestionResultContentGenerator
import services.AppServices

class KanjiKakiQuestionCellRenderer(layoutInflater: LayoutInflater) : LayoutQuestionCellViewRenderer(layoutInflater) {
    override fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer, holder: QuestionCellViewHolder) {
        // The cast throws for a holder of any other type; a row without a description view is
        // skipped without error.
        val textView = (holder as KanjiKakiCellViewHolder).descriptionView
        textView?.let {
            DisplayUtils.setHtmlText(it, questionResultContentGenerator.getQuestionHtml(activity, userAnswer))
        }
    }

    override fun getQuestionRowResourceId(): Int {
        // The row layout is the goji teisei question row resource, so the description id looked up
        // in setViewToHolder has to exist in that layout.
        return this.questionRowLayoutId
    }

    override fun newQuestionCellViewHolder(): QuestionCellViewHolder {
        return KanjiKakiCellViewHolder()
    }

    override fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder) {
        val kanjiKakiCellViewHolder = holder as KanjiKakiCellViewHolder
        // Null when the row lacks this id; both this method and bindUserAnswerToHolder check for
        // null before using it.
        kanjiKakiCellViewHolder.descriptionView = view.findViewById(TegakiResources.id.qk_question_cell_description)
        kanjiKakiCellViewHolder.descriptionView?.let {
            // With no configured typeface, the description keeps the typeface from its layout.
            AppServices.appInfo().challengeTextTypeFace?.let { typeFace ->
                it.typeface = typeFace
            }
        }
    }

    class KanjiKakiCellViewHolder : QuestionCellViewHolder() {
        var descriptionView: TextView? = null
    }
    private val questionRowLayoutId: Int = TegakiResources.layout.qk_goji_teisei_question_row
}
