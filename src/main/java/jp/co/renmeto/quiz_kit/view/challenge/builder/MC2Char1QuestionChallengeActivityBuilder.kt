/*
 * Configures the MC2Char1 challenge by reusing everything from MC2QuestionChallengeActivityBuilder
 * except the question content, which is built from the qk_challenge_mc2_char1_question_content
 * layout with the same integer argument 2.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import questioncontent.LayoutQuestionContentViewHolder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class MC2Char1QuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return LayoutQuestionContentViewHolder(
            challengeActivity, R.layout.qk_challenge_mc2_char1_question_content, 2)
    }
}
