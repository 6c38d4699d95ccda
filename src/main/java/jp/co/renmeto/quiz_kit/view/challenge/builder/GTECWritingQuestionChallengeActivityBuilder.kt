/*
 * Sets up a writing-question challenge screen by overriding the factory methods of
 * ButtonFlexibleQuestionChallengeActivityBuilder. It supplies a ChukaiwaInstructionPresenter, a
 * ChukaiwaSeijyoResultContentGenerator and a result view holder whose answer area is an HTML view.
 * The nested holder keeps a reference to this builder. When it creates its answer view, it reads
 * the builder's questionResultContentGenerator at that moment, while the generator passed to its
 * constructor goes only to DrillQuestionResultViewHolder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import instruction.ChallengeInstructionPresenter
import quiz.result.ChukaiwaSeijyoResultContentGenerator
import quiz.result.QuestionResultContentGenerator
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.ChukaiwaInstructionPresenter
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

class GTECWritingQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return ChukaiwaInstructionPresenter()
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // A new generator is made on each call from the activity's current challenge, and the
        // bookmarksEnabled result for that activity is fixed at that point.
        return ChukaiwaSeijyoResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The builder's questionResultContentGenerator is passed twice: once as a value for the
        // superclass, and once through this builder, which the holder reads again later.
        return WritingQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder, this, questionResultContentGenerator)
    }


    /**
     * Result holder whose answer area fills the space left in a LinearLayout parent and uses the
     * theme's menu background colour.
     */
    internal class WritingQuestionResultViewHolder(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: GTECWritingQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) :
        DrillQuestionResultViewHolder(activity, generator, holder) {
        override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
            // Each call wraps a fresh HtmlAnswerView, so every answer view holder owns its own
            // HTML view.
            val viewHolder = HtmlAnswerViewHolder(this.builder.questionResultContentGenerator, HtmlAnswerView(context));

            val marginBottomPx =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
            val marginLeftRightPx =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)

            // Height 0 with weight 1 lets the parent hand this view all the leftover height when
            // the parent is a vertical LinearLayout.
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            // The top margin is 0, unlike the other answer holders in this document, which use
            // DisplayUtils.getDp2() for the top.
            params.setMargins(marginLeftRightPx, 0, marginLeftRightPx, marginBottomPx)
            parent.addView(viewHolder.view, params)
            // The colour is resolved through ContextCompat from the qk_theme_menu_background
            // resource, after the view is already attached.
            viewHolder.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
            return viewHolder
        }
    }

}
