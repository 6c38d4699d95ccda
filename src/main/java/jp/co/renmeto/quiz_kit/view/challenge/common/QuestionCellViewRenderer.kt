/*
 * Abstract renderer for question cells in a results list. Subclasses name the row layout, create
 * and wire a QuestionCellViewHolder, and fill it from a UserAnswer using the activity,
 * ChallengeService and QuestionResultContentGenerator. newView and bindView are the public entry
 * points for creating and filling a row, and subclasses decide how they use the protected steps.
 * bookmarkEnabled is only stored here. The companion maps an answer kind to its result icon.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import quiz.result.QuestionResultContentGenerator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * 問題セルレンダラー
 *
 * @property bookmarkEnabled ブックマークが有効か
 */
abstract class QuestionCellViewRenderer(val bookmarkEnabled: Boolean) {

    /** .xml のレイアウトIDを返す */
    protected abstract fun getQuestionRowResourceId(): Int

    /** ViewHolder を生成して返す */
    protected abstract fun newQuestionCellViewHolder(): QuestionCellViewHolder

    /** ViewHolder に view を設定 */
    protected abstract fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder)

    /** ViewHolder に userAnswer の内容を設定 */
    protected abstract fun bindUserAnswerToHolder(activity: Activity, challengeService: ChallengeService,
                                         questionResultContentGenerator: QuestionResultContentGenerator, userAnswer: UserAnswer,
                                         holder: QuestionCellViewHolder)

    /** 新しいビューのインスタンスを作成して返す */
    abstract fun newView(activity: Activity, parent: ViewGroup): View

    /** view に userAnswer の内容を設定 */
    abstract fun bindView(view: View, activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator,
                          userAnswer: UserAnswer)

    companion object {

        /** AnswerKind に対応する正答のリソースIDを返す */
        fun getAnswerResourceID(answerKind: AnswerKind?): Int {
            // Any kind not listed, including null, falls to the time-over icon. For example, BATSU
            // gives the batsu drawable and null gives timeover.
            return when (answerKind) {
                AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
                AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
                AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
                else -> R.drawable.qk_challenge_result_answer_timeover
            }
        }
    }
}
