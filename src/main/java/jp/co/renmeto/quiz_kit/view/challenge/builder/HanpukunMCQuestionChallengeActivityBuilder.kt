/*
 * Multiple-choice challenge setup that differs from its parent only in two ways: results come from
 * HanpukunQuestionResultContentGenerator, and the music player is built with the flags true and
 * false.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.HanpukunQuestionResultContentGenerator
import quiz.result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

class HanpukunMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = HanpukunQuestionResultContentGenerator()
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer = ChallengeMusicPlayer(true, false)
}
