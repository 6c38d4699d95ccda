/*
 * Configures Chinese word challenges as a variant of the multiple-choice builder. The question
 * text is shown with RubyHtmlMcQuestionContent, result text comes from
 * AnswerResultContentGenerator, and the result screen shows the answer as HTML. The result view
 * holder is an anonymous DrillQuestionResultViewHolder that changes only how the answer view is
 * created and laid out.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.RubyHtmlMcQuestionContent
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import quiz.result.AnswerResultContentGenerator
import quiz.result.QuestionResultContentGenerator

class ChineseWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyHtmlMcQuestionContent(challengeActivity, true)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return AnswerResultContentGenerator()
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // questionResultContentGenerator here is the builder's property. It is read when this
        // method runs and handed to the holder along with the effect holder.
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

            override fun createAnswerViewHolder(context: Context, parentLayout: ViewGroup): AnswerViewHolder {
                // The label makes the builder's generator explicit, so a same-named member of the
                // anonymous holder cannot be picked up instead.
                val htmlAnswerViewHolder = HtmlAnswerViewHolder(this@ChineseWordQuestionChallengeActivityBuilder.questionResultContentGenerator, HtmlAnswerView(context))
                htmlAnswerViewHolder.view.setBackgroundColor(-1)
                val resources = context.resources;
                val height = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val marginBottom = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val marginLR = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val weight = resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                // Height and weight both come from resources. With a fixed height, the weight adds
                // a share of any leftover space on top of that height when the parent is a
                // vertical LinearLayout.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight.toFloat())
                lp.setMargins(marginLR, DisplayUtils.getDp2(), marginLR, marginBottom)
                // The view is added to parentLayout here, so the caller gets back a holder whose
                // view is already attached.
                parentLayout.addView(htmlAnswerViewHolder.view, lp)
                return htmlAnswerViewHolder
            }
        }
    }
}
