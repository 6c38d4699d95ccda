/*
 * Configures the MC5 challenge by changing two parts of MCQuestionChallengeActivityBuilder:
 * question cells are rendered from the qk_mc5_question_row layout, and question content is built
 * from qk_challenge_mc5_question_content with the integer 5. Instructions, result content and the
 * survival parameter stay inherited.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import layout.LayoutQuestionCellViewRenderer2
import questioncontent.LayoutQuestionContentViewHolder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class MC5QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // The inflater is taken from the activity, so inflated rows use the activity's context and
        // theme.
        val inflater = LayoutInflater.from(challengeActivity)
        return LayoutQuestionCellViewRenderer2(inflater, R.layout.qk_mc5_question_row)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return LayoutQuestionContentViewHolder(
            challengeActivity, R.layout.qk_challenge_mc5_question_content, 5
        )
    }
}
