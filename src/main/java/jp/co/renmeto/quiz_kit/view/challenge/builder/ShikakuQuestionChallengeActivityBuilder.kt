/*
 * Base for the Shikaku builders: it turns on the question-index flag and formats results with
 * ShikakuAnswerFormatter. Subclasses inherit both unless they override them, as the MathJax
 * variant does for the generator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuAnswerFormatter
import quiz.result.QuestionResultContentGenerator

// 資格
open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override val isDescriptionViewRenderQuestionIndex: Boolean = true

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ShikakuAnswerFormatter()
    }
}
