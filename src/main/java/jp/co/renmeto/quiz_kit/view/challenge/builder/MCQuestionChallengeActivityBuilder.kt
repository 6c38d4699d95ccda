package jp.co.renmeto.quiz_kit.view.challenge.builder

import J2.LayoutQuestionContentViewHolder

import K2.ExplanationResultContentGenerator
import K2.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.ChukaiwaInstructionPresenter
import E2.ChallengeInstructionPresenter

open class MCQuestionChallengeActivityBuilder() : DefaultChallengeActivityBuilder(), ChallengeActivityBuilderInterface {

    override fun buildChallengeInstructionPresenter(
        challengeActivity: ChallengeActivity
    ): ChallengeInstructionPresenter {
        return ChukaiwaInstructionPresenter()
    }

    override fun buildQuestionContentViewHolder(
        challengeActivity: ChallengeActivity
    ): QuestionContentViewHolder {
        return LayoutQuestionContentViewHolder(challengeActivity)
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    protected override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ExplanationResultContentGenerator()
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription()) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else {
            SurvivalChallengeParam.MC_WORD_PARAM
        }
    }
}
