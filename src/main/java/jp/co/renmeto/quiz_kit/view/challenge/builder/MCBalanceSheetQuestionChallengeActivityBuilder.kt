/*
 * Configures the balance-sheet challenge by inheriting from
 * HTMLMCSimpleQuestionChallengeActivityBuilder and replacing only its question content with a
 * LayoutQuestionContentViewHolder built from qk_challenge_mc_balance_sheet_question_content and
 * the integer 6.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import questioncontent.LayoutQuestionContentViewHolder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class MCBalanceSheetQuestionChallengeActivityBuilder : HTMLMCSimpleQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return LayoutQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_mc_balance_sheet_question_content,
            6
        )
    }
}
