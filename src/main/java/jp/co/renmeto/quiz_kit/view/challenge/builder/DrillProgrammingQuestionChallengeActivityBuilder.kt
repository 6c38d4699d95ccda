/*
 * Reuses MC3QuestionChallengeActivityBuilder and swaps only the result generator for
 * DrillProgrammingResultContentGenerator, which, unlike the default, receives neither the
 * challenge nor the bookmark setting.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.DrillProgrammingResultContentGenerator
import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

/**
 * プログラミングドリルへの ActivityBuilder
 */
class DrillProgrammingQuestionChallengeActivityBuilder : MC3QuestionChallengeActivityBuilder() {

    /**
     * [SubClass CallBack] プログラミングドリル用のResultView Formatterを定義
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return DrillProgrammingResultContentGenerator()
    }

}
