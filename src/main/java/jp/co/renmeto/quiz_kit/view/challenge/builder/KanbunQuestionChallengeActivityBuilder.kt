/*
 * Adjusts the Shuriken challenge setup. The parent's question content holder gets a white
 * description background, and result effects use an IconQuestionResultEffectViewHolder instead of
 * the parent's.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.graphics.Color
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder

class KanbunQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return super.buildQuestionContentViewHolder(challengeActivity).apply {
            // Because of the ?. call, the holder is returned unchanged when it has no description
            // view.
            this.questionDescriptionView?.setBackgroundColor(Color.WHITE)
        }
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // shouldShowAnswer() is evaluated once here, so the effect holder keeps the value it had
        // at build time; the last argument is always true.
        return IconQuestionResultEffectViewHolder(
            challengeActivity,
            this.isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.shouldShowAnswer(),
            true
        )
    }
}
