package jp.co.renmeto.quiz_kit.view.challenge.builder

import generator.DrillProgrammingResultContentGenerator
import generator.QuestionResultContentGenerator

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
