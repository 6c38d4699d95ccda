/*
 * Configures challenge screens that use answer buttons plus an extra description area, keeping the
 * button setup and changing four pieces. The music player is built fresh with fixed flags rather
 * than from the parent. The question content holder writes extra description text into
 * qk_challenge_question_description. Result text comes from
 * ResultContentGeneratorHolder.defaultGenerator().
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.button.ExtraDescriptionQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import quiz.result.QuestionResultContentGenerator
import quiz.result.ResultContentGeneratorHolder

open class ButtonFlexibleQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        return ChallengeMusicPlayer(true, false)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ExtraDescriptionQuestionContentViewHolder(challengeActivity, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ResultContentGeneratorHolder.defaultGenerator()
    }

    /**
     * Always false here; ChukaiwaSeijyoQuestionChallengeActivityBuilder passes this value straight
     * to its music player.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return false
    }
}
