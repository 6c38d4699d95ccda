/*
 * Lets one renderer class serve any row layout that carries the qk_question_cell_description and
 * qk_question_cell_answer ids. The layout id is taken at construction, holders are
 * TextCellViewHolder, setViewToHolder finds the two TextViews once, and bindUserAnswerToHolder
 * writes the question's description and answer into them.
 */
package layout

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.LayoutQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewHolder
import quiz.result.QuestionResultContentGenerator
import services.AppServices

/**
 * 指定したレイアウトの行に、問題文と正解を表示するセルレンダラー
 */
open class LayoutQuestionCellViewRenderer2(layoutInflater: LayoutInflater, private val questionRowLayoutId: Int) : LayoutQuestionCellViewRenderer(layoutInflater) {

    override fun getQuestionRowResourceId(): Int = questionRowLayoutId

    override fun newQuestionCellViewHolder(): QuestionCellViewHolder = TextCellViewHolder()

    override fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder) {
        val textHolder = holder as TextCellViewHolder
        // findViewById returns null when the layout lacks the id, and the later ?. calls then skip
        // that view.
        textHolder.descriptionView = view.findViewById(R.id.qk_question_cell_description)
        textHolder.answerView = view.findViewById(R.id.qk_question_cell_answer)
        // When appInfo has no challengeTextTypeFace, the typefaces set by the layout stay.
        AppServices.appInfo().challengeTextTypeFace?.let { typeface ->
            textHolder.descriptionView?.typeface = typeface
            textHolder.answerView?.typeface = typeface
        }
    }

    override fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer, holder: QuestionCellViewHolder) {
        val textHolder = holder as TextCellViewHolder
        val question = userAnswer.question
        textHolder.descriptionView?.let { DisplayUtils.setTextMaybeHtml(it, question.description) }
        textHolder.answerView?.let { DisplayUtils.setTextMaybeHtml(it, question.answer) }
    }

    /**
     * It is protected so that subclasses such as KanjiYomiCellViewRenderer can cast the holder and
     * reach both views.
     */
    protected class TextCellViewHolder : QuestionCellViewHolder() {
        var descriptionView: TextView? = null
        var answerView: TextView? = null
    }
}
