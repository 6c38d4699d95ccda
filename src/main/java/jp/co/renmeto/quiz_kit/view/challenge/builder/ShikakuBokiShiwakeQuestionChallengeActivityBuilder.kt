/*
 * Configures journal-entry questions on top of HTMLMCQuestionChallengeActivityBuilder rather than
 * the Shikaku base. It therefore sets the question-index flag itself and supplies its own
 * description text, content holder and answer formatter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeUserAnswerFormatter
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeViewHolder
import quiz.result.QuestionResultContentGenerator

// 資格簿記　T 仕訳　出題
class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override val isDescriptionViewRenderQuestionIndex: Boolean = true

    override fun getChallengeDescriptionResID(): Int = R.string.qk_challenge_description_shikaku_boki_shiwake

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShikakuBokiShiwakeViewHolder(
            challengeActivity
        )
    }

    /**
     * The result generator is ShikakuBokiShiwakeUserAnswerFormatter. ShikakuAnswerFormatter does
     * not apply here because this builder does not extend ShikakuQuestionChallengeActivityBuilder.
     */
    protected override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ShikakuBokiShiwakeUserAnswerFormatter()
    }
}
