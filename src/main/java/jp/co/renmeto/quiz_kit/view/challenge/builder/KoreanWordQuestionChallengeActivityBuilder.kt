/*
 * Configures the Korean-word challenge as a multiple-choice challenge that differs from
 * MCQuestionChallengeActivityBuilder in three factory overrides: question content, result content
 * and the result view. The result view holder receives this builder itself, so the answer views it
 * creates read the same questionResultContentGenerator property this builder passes in.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.AnswerResultContentGenerator
import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.RubyHtmlMcQuestionContent

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyHtmlMcQuestionContent(challengeActivity, false)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Replaces the ExplanationResultContentGenerator that MCQuestionChallengeActivityBuilder
        // returns, so results show answer content instead.
        return AnswerResultContentGenerator()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Passing this lets KoreanWordQuestionResultViewHolder reach builder members when it
        // creates each answer view later.
        return KoreanWordQuestionResultViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
