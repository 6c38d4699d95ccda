package kanji_yomi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.LayoutQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewHolder
import quiz.result.QuestionResultContentGenerator
import services.AppServices

/**
 * 漢字読みの結果一覧の行: 問題文の読む言葉に読みを添えて (例: 春(はる)が来た)、読みを右に表示する
 */
open class KanjiYomiCellViewRenderer(layoutInflater: LayoutInflater) : LayoutQuestionCellViewRenderer(layoutInflater) {

    override fun getQuestionRowResourceId(): Int = R.layout.qk_default_word_question_row

    override fun newQuestionCellViewHolder(): QuestionCellViewHolder = KanjiYomiCellViewHolder()

    override fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder) {
        val kanjiYomiHolder = holder as KanjiYomiCellViewHolder
        kanjiYomiHolder.descriptionView = view.findViewById(R.id.qk_question_cell_description)
        kanjiYomiHolder.answerView = view.findViewById(R.id.qk_question_cell_answer)
        AppServices.appInfo().challengeTextTypeFace?.let { typeface ->
            kanjiYomiHolder.descriptionView?.typeface = typeface
            kanjiYomiHolder.answerView?.typeface = typeface
        }
    }

    override fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer, holder: QuestionCellViewHolder) {
        val kanjiYomiHolder = holder as KanjiYomiCellViewHolder
        val question = userAnswer.question
        kanjiYomiHolder.descriptionView?.text = descriptionWithReading(question)
        kanjiYomiHolder.answerView?.text = answerText(userAnswer)
    }

    /** 右の欄の文字 (読み) */
    protected open fun answerText(userAnswer: UserAnswer): String = userAnswer.question.answer

    /** 読む言葉 (description2、なければ問題文全体) の後ろに (読み) を付けた問題文 */
    private fun descriptionWithReading(question: Question): String {
        val word = question.description2.ifBlank { question.description }
        return question.description.replaceFirst(word, word + "(" + question.answer + ")")
    }

    private class KanjiYomiCellViewHolder : QuestionCellViewHolder() {
        var descriptionView: TextView? = null
        var answerView: TextView? = null
    }
}
