/*
 * Configures a MathJax multiple-choice challenge on top of MCQuestionChallengeActivityBuilder. It
 * keeps the parent's instruction presenter and survival parameter. It replaces the bar button,
 * question content, result content and result view. The content generator is the shared
 * QuestionResultRenderer.INSTANCE. Whether a banner shows depends on the configured footer ad
 * network.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.view.challenge.math_jax.MathJaxQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.math_jax.MathJaxQuestionResultViewHolder
import quiz.mathjax.QuestionResultRenderer

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder

import services.AppServices

class MathJaxMCQuestionChallengeActivityBuilder() : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        // A pass-style button labelled with the qk_answer string, the same item
        // MathJaxKeyPadQuestionChallengeActivityBuilder returns.
        return PassQuestionBarButtonItem(R.string.qk_answer)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MathJaxQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return QuestionResultRenderer.INSTANCE
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        return MathJaxQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        )
    }

    override fun hasBanner(): Boolean {
        // An exact, case-sensitive string match on the network's name: only a network named
        // AdGeneration turns the banner on, and any other name, including a differently cased one,
        // turns it off.
        return AppServices.adConfig().footerBannerAdSpot.adNetwork.name == "AdGeneration"
    }
}
