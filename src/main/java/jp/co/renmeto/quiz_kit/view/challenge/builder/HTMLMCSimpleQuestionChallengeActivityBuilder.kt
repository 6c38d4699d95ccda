/*
 * Sets up a multiple-choice challenge whose question content is inflated from the HTML
 * simple-question layout and whose result screen uses the result holder from this package. The
 * three overrides change only these parts of MCQuestionChallengeActivityBuilder. The result holder
 * is given both this builder and its current questionResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import questioncontent.LayoutQuestionContentViewHolder
import quiz.result.AnswerResultContentGenerator
import quiz.result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder

open class HTMLMCSimpleQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The holder gets the layout resource and the number 4 as they stand; the content views
        // come from the layout, not from code.
        return LayoutQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_html_mc_simple_question_content, 4)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = AnswerResultContentGenerator()

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Passing this builder lets the holder read questionResultContentGenerator again later,
        // each time it creates an answer row.
        return HTMLMCSimpleQuestionResultViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
