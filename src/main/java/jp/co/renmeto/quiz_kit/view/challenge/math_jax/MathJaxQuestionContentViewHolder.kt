/*
 * Builds the MathJax multiple-choice layout through the base holder and wraps each choice view in
 * its own holder. When the answer is shown, that holder writes the formula for the answer's
 * description; on reset it clears the content.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import questioncontent.ChoiceViewHolder
import questioncontent.LayoutQuestionContentViewHolder

/**
 * 数式 (MathJax) の選択問題: 問題文と 4 つの選択肢を MathJax で組んで表示する
 */
class MathJaxQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    LayoutQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_math_jax_mc_question_content, 4) {

    override fun createViewHolder(view: View): ChoiceViewHolder {
        // The layout's choice views must be MathJaxChoiceView; any other type fails this cast.
        return MathJaxChoiceViewHolder(view as MathJaxChoiceView)
    }

    private class MathJaxChoiceViewHolder(private val choiceView: MathJaxChoiceView) : ChoiceViewHolder(choiceView) {
        override fun showAnswer(userAnswer: MCUserAnswer) {
            super.showAnswer(userAnswer)
            choiceView.setFormula(userAnswer.question.quizCategory.questionType, userAnswer.description)
        }

        /**
         * Does not call super, so only the MathJax content is cleared.
         */
        override fun reset() {
            choiceView.clearContent()
        }

        /**
         * Left empty, so nothing is bound from the challenge.
         */
        override fun bindChallenge(challenge: Challenge) {
        }
    }
}
