/*
 * An open multiple-choice builder on top of MCQuestionChallengeActivityBuilder. It uses
 * HTMLChoiceViewHolderFactory for the question content and AnswerResultContentGenerator for
 * results. The result screen shows the answer in an HtmlAnswerView. The nested holder builds that
 * view from the builder's questionResultContentGenerator, read when the answer view is created. It
 * sizes the view from the same height, weight and margin resources as the card drill holder but
 * sets no background colour. Subclasses may override any of the three build methods.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.AnswerResultContentGenerator
import quiz.result.QuestionResultContentGenerator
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
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLChoiceViewHolderFactory
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

open class HTMLMCHTMLChoiceQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The factory itself is returned as the QuestionContentViewHolder for the activity.
        return HTMLChoiceViewHolderFactory(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // A new AnswerResultContentGenerator is made per call; it takes no challenge or bookmark
        // input, unlike the GTEC writing builder's generator.
        return AnswerResultContentGenerator()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Passes this builder so that the holder can read questionResultContentGenerator again
        // when it builds the answer view.
        return HtmlMcHtmlChoiceResultViewHolder(challengeActivity, questionResultEffectViewHolder, this, questionResultContentGenerator)
    }

    /**
     * Result holder that adds an HTML answer view to a LinearLayout parent.
     */
    internal class HtmlMcHtmlChoiceResultViewHolder(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLMCHTMLChoiceQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) :
        DrillQuestionResultViewHolder(activity, generator, holder) {
        override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
            val viewHolder: HtmlAnswerViewHolder =
                HtmlAnswerViewHolder(this.builder.questionResultContentGenerator, HtmlAnswerView(context))
            val heightPx = context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
            val marginBottomPx = context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
            val marginLeftRightPx = context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
            // The weight resource is an integer, converted to float for LinearLayout.LayoutParams.
            val weight =
                context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                    .toFloat()
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, weight)
            // Side and bottom margins come from resources; the top margin comes from
            // DisplayUtils.getDp2().
            params.setMargins(marginLeftRightPx, DisplayUtils.getDp2(), marginLeftRightPx, marginBottomPx)
            parent.addView(viewHolder.view, params)
            // No background colour is set, so the answer view keeps whatever HtmlAnswerView itself
            // draws.
            return viewHolder
        }
    }
}
