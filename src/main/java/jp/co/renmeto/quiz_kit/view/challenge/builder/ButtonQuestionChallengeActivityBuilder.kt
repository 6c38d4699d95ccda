/*
 * Base builder for button-answer challenges, layered on DefaultChallengeActivityBuilder and
 * extended by the flexible and kanji yomi builders. It fixes three choices. The question content
 * holder inflates qk_challenge_button_question_content with the description in
 * qk_challenge_question_description. The challenge description is the button description string,
 * and survival mode uses SurvivalChallengeParam.NORMAL_PARAM.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.button.QuestionIndexContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

open class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return QuestionIndexContentViewHolder(challengeActivity, R.layout.qk_challenge_button_question_content, R.id.qk_challenge_question_description)
    }

    override fun getChallengeDescriptionResID(): Int {
        return R.string.qk_challenge_description_button
    }

    /**
     * The category is ignored, so every category gets the same survival settings.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }
}
