/*
 * Keeps the Shikaku result formatter and question-index flag, and swaps only the content holder
 * for the vertical HTML multiple-choice layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder

// 資格
open class ShikakuVerticalQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Uses the standard html_mc question layout and passes the inherited flag, which is true.
        return HTMLMCQuestionContentViewHolder.createLinearVerticalUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content,
            isDescriptionViewRenderQuestionIndex
        )
    }

}
