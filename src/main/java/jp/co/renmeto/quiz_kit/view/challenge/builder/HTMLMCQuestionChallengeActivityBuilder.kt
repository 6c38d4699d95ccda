/*
 * An open base builder for HTML multiple-choice challenges on top of
 * DefaultChallengeActivityBuilder. Subclasses tune it through two hooks:
 * isDescriptionViewRenderQuestionIndex and provideAnswerHTMLQuestionWebView. The flag flows into
 * three places: the question content holder, the QuestionIndexViewHolder result effect and the
 * answer view. The web-view hook decides which HTML view shows the answer. On the result screen,
 * the answer view is inserted into the effect holder's own RelativeLayout between the question
 * index and the user input area. Survival parameters are chosen from the category's question type.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContent
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcAnswerRenderer
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.QuestionIndexViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The layout resource and the description-index flag are passed to the factory, so
        // overriding the flag also changes how question content is built.
        return HTMLMCQuestionContentViewHolder.createLinearUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content,
            isDescriptionViewRenderQuestionIndex
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return HtmlMcAnswerRenderer()
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // shouldShowAnswer() is read twice from the builder's questionResultContentGenerator at
        // this call, filling two separate constructor parameters with the same value.
        return QuestionIndexViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_icon_question_result_effect,
            isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.shouldShowAnswer(),
            questionResultContentGenerator.shouldShowAnswer(),
            isDescriptionViewRenderQuestionIndex
        )
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The holder's view is cast with as, so an effect holder whose view is not a
        // RelativeLayout throws ClassCastException here.
        return HtmlMcResultViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultEffectViewHolder.view as RelativeLayout,
            questionResultContentGenerator
        )
    }

    /**
     * Defaults to false; a subclass overriding it affects the content holder, the effect holder
     * and the answer view together.
     */
    open val isDescriptionViewRenderQuestionIndex: Boolean = false

    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return false
    }

    /**
     * Hook for the answer view; by default each call creates a new HtmlAnswerView for the given
     * context.
     */
    open fun provideAnswerHTMLQuestionWebView(context: Context): BaseHtmlWebView {
        return HtmlAnswerView(context)
    }

    /**
     * Example: a category whose questionType.isDescription() is true gets MC_DESCRIPTION_PARAM;
     * any other category gets MC_WORD_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription()) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else {
            SurvivalChallengeParam.MC_WORD_PARAM
        }
    }

    /**
     * Result holder that places the answer inside the effect holder's RelativeLayout instead of
     * the parent passed to createAnswerViewHolder.
     */
    internal class HtmlMcResultViewHolder(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLMCQuestionChallengeActivityBuilder,
        private val layout: RelativeLayout, generator: QuestionResultContentGenerator
    ) :
        DrillQuestionResultViewHolder(activity, generator, holder) {
        protected override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
            // Both the generator and the web view are taken from the builder at this call, so
            // subclass overrides of provideAnswerHTMLQuestionWebView apply here.
            val viewHolder = HTMLMCQuestionContent(
                this.builder.questionResultContentGenerator, builder.provideAnswerHTMLQuestionWebView(
                    context
                )
            )
            // Copies the builder's flag so that the answer view shows or hides the description in
            // step with the effect holder.
            viewHolder.setShowDescription(builder.isDescriptionViewRenderQuestionIndex)
            // The answer view sits between the question index and the user input area.
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            params.addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
            params.addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)
            // The parent argument is ignored. Index 1 puts the view right after the layout's first
            // child, so the layout needs at least one child, or addView throws
            // IndexOutOfBoundsException.
            layout.addView(viewHolder.view, 1, params)
            return viewHolder
        }
    }
}
