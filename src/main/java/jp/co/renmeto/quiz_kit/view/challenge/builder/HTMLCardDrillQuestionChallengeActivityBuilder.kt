/*
 * Extends CardDrillQuestionChallengeActivityBuilder so that both the question description and the
 * result answer area are rendered with HTML views. The nested result holder adds an HtmlAnswerView
 * to the given parent with a height, weight and margins taken from resources, and paints it white.
 * The holder reads questionResultContentGenerator from the builder it was given, at the moment the
 * answer view is created.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

class HTMLCardDrillQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The holder receives this builder so that it can read questionResultContentGenerator
        // again when it builds its answer view.
        return HtmlCardDrillResultViewHolder(challengeActivity, questionResultEffectViewHolder, this, questionResultContentGenerator)
    }

    override fun createQuestionDescriptionView(context: Context): QuestionDescriptionView {
        // Swaps the card drill's description view for an HTML-rendering one; a new view is made
        // per call.
        return HTMLQuestionDescriptionView(context)
    }

    /**
     * Result holder whose answer view has a fixed resource height plus a resource weight inside a
     * LinearLayout parent.
     */
    internal class HtmlCardDrillResultViewHolder(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLCardDrillQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) :
        DrillQuestionResultViewHolder(activity, generator, holder) {
        override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
            // A fresh HtmlAnswerView is created per call, so the holder owns it.
            val viewHolder = HtmlAnswerViewHolder(this.builder.questionResultContentGenerator, HtmlAnswerView(context))

            val heightPx = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
            val marginBottomPx = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
            val marginLeftRightPx = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
            // The weight is stored as an integer resource and converted to float because
            // LinearLayout weights are floats.
            val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight).toFloat()
            // With both a height and a weight, a vertical LinearLayout gives this view its
            // resource height plus a weighted share of any leftover space.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, weight)
            // The top margin comes from DisplayUtils.getDp2(), and the side and bottom margins
            // come from resources.
            params.setMargins(marginLeftRightPx, DisplayUtils.getDp2(), marginLeftRightPx, marginBottomPx)
            parent.addView(viewHolder.view, params)
            // The background is a hard-coded white, not a themed colour as in the GTEC writing
            // holder.
            viewHolder.view.setBackgroundColor(Color.WHITE)

            return viewHolder
        }
    }
}
