/*
 * Reuses everything from ShikakuQuestionChallengeActivityBuilder, including ShikakuAnswerFormatter
 * and the question-index flag, and only swaps the content view holder for the balance-sheet HTML
 * variant, whose factory takes just the activity.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder

// 資格簿記　貸借対照表　出題
open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HTMLMCQuestionContentViewHolder.createBlanseSheetUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity
        )
    }
}
