/*
 * Supplies the shared multiple-choice challenge setup that several builders here extend: a
 * ChukaiwaInstructionPresenter for instructions, a default LayoutQuestionContentViewHolder,
 * explanation-based result content and a survival parameter chosen by question type. Each factory
 * method returns a new object per call.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import questioncontent.LayoutQuestionContentViewHolder

import quiz.result.ExplanationResultContentGenerator
import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.ChukaiwaInstructionPresenter
import instruction.ChallengeInstructionPresenter

open class MCQuestionChallengeActivityBuilder() : DefaultChallengeActivityBuilder(), ChallengeActivityBuilderInterface {

    override fun buildChallengeInstructionPresenter(
        challengeActivity: ChallengeActivity
    ): ChallengeInstructionPresenter {
        return ChukaiwaInstructionPresenter()
    }

    override fun buildQuestionContentViewHolder(
        challengeActivity: ChallengeActivity
    ): QuestionContentViewHolder {
        // Uses the single-argument constructor with no layout or integer; the MC2, MC3 and MC5
        // subclasses pass both.
        return LayoutQuestionContentViewHolder(challengeActivity)
    }

    /**
     * False here and in every subclass that does not override it.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return false
    }

    protected override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ExplanationResultContentGenerator()
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // A category whose question type reports isDescription() gets MC_DESCRIPTION_PARAM; any
        // other category gets MC_WORD_PARAM.
        return if (quizCategory.questionType.isDescription()) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else {
            SurvivalChallengeParam.MC_WORD_PARAM
        }
    }
}
