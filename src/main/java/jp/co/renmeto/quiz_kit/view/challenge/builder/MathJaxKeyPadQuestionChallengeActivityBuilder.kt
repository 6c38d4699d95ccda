/*
 * Configures a MathJax challenge whose content comes from MathJaxKeyPadQuestionContentViewHolder.
 * It extends DefaultChallengeActivityBuilder directly, so none of the multiple-choice defaults
 * apply. Instead it sets a pass-style bar button labelled qk_answer and the
 * NullQuestionCellViewRenderer object. Its MathJax result view uses the shared
 * QuestionResultRenderer.INSTANCE. It shows no banner and uses a fixed survival parameter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.view.challenge.math_jax.MathJaxQuestionResultViewHolder
import quiz.mathjax.QuestionResultRenderer

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad.MathJaxKeyPadQuestionContentViewHolder

class MathJaxKeyPadQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    /**
     * Both conditions must hold; when the feature check is false, hasAnswerExplanation is never
     * read because && short-circuits, and a challenge without answer explanations never gets
     * bookmarks.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return BookmarksFeature.enabled(challengeActivity)
                && challengeActivity.challenge.hasAnswerExplanation
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        return PassQuestionBarButtonItem(R.string.qk_answer)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // NullQuestionCellViewRenderer is an object, so every call returns the same single
        // instance.
        return NullQuestionCellViewRenderer
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MathJaxKeyPadQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Returns the shared INSTANCE instead of a new generator; the result view holder below
        // receives the inherited questionResultContentGenerator property.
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

    /**
     * Returns false whatever the ad configuration, unlike
     * MathJaxMCQuestionChallengeActivityBuilder, which checks the footer ad network.
     */
    override fun hasBanner(): Boolean {
        return false
    }

    /**
     * Ignores quizCategory and returns KANJI_KAKI_PARAM for every category.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.KANJI_KAKI_PARAM
    }
}
