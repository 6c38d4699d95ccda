/*
 * Supplies the answer view for kanji-reading results. It overrides the hook
 * DrillQuestionResultViewHolder uses to create its answer holder, inflates the kanji-reading
 * layout and wraps it in AnswerDescriptionViewHolder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import quiz.result.QuestionResultContentGenerator

//
// 漢字読み用の result。ユーザーの回答と解説を表示する
//
class KanjiYomiResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultContentGenerator: QuestionResultContentGenerator,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

    // ================================================================
    // DrillQuestionResultViewHolder
    // ================================================================

    override fun createAnswerViewHolder(context: Context, parent: ViewGroup) : AnswerViewHolder {
        // With a non-null parent and no attach flag, inflate attaches the layout to parent and
        // returns parent itself. The cast is therefore applied to parent, and the ids below are
        // looked up inside it.
        val answerReversedView = LayoutInflater.from(context).inflate(
            R.layout.qk_challenge_kanji_yomi_manual_answer,
            parent
        ) as ViewGroup
        val answerViewHolder = AnswerDescriptionViewHolder(
            answerReversedView,
            R.id.qk_challenge_answer,
            R.id.qk_challenge_answer_text,
            R.id.qk_challenge_answer_image,
            contentGenerator
        )
        // textQuota is set after construction, so it overrides whatever default the holder starts
        // with.
        answerViewHolder.textQuota = 0.5f
        return answerViewHolder
    }

}
