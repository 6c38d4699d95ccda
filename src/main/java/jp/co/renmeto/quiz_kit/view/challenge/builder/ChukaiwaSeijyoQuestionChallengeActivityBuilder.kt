/*
 * Configures Chukaiwa Seijyo challenges on top of the flexible button builder, replacing the
 * instruction presenter, music player, result text generator and answer view. The instruction
 * presenter is created with its instruction display switched off. The music player gets the
 * inherited isQuestionEffectViewShowOnlyMaru value, which is false. The result screen uses an
 * anonymous DrillQuestionResultViewHolder that adds an HTML answer view filling the leftover space
 * of its parent.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import chukaiwa_seijyo.ChukaiwaSeijyoChallengeMusicPlayer
import instruction.ChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.ChukaiwaInstructionPresenter
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import quiz.result.ChukaiwaSeijyoResultContentGenerator
import quiz.result.QuestionResultContentGenerator

class ChukaiwaSeijyoQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        val presenter = ChukaiwaInstructionPresenter()
        presenter.setShowInstruction(false)
        return presenter
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Reads the inherited flag, false here, rather than a literal, so changing that property
        // also changes the player.
        return ChukaiwaSeijyoChallengeMusicPlayer(true,isQuestionEffectViewShowOnlyMaru)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Uses the current challenge from the activity and the bookmarksEnabled answer, the same
        // inputs the card drill builder passes to its generator.
        return ChukaiwaSeijyoResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

            override fun createAnswerViewHolder(context: Context, parentLayout: ViewGroup): AnswerViewHolder {
                // Qualified with the builder label so the builder's generator is used rather than
                // any same-named member of the anonymous holder.
                val htmlAnswerViewHolder = HtmlAnswerViewHolder(this@ChukaiwaSeijyoQuestionChallengeActivityBuilder.questionResultContentGenerator, HtmlAnswerView(context))

                val resources = context.resources;
                val marginBottom = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val marginLR = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                // Zero height with weight 1 lets the answer view take its height from the parent's
                // leftover space in a vertical LinearLayout. There is no top margin, unlike the
                // Chinese word builder.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                lp.setMargins(marginLR, 0, marginLR, marginBottom)
                parentLayout.addView(htmlAnswerViewHolder.view, lp)
                // The background color is set after the view is added, and it comes from the theme
                // menu background color resource rather than a fixed value.
                htmlAnswerViewHolder.view.setBackgroundColor(ContextCompat.getColor(context,R.color.qk_theme_menu_background))
                return htmlAnswerViewHolder
            }

        }
    }
}
