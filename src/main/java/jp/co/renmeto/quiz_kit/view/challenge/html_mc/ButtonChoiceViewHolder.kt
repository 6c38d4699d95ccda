/*
 * Shows a multiple-choice answer on a plain Button: binding a challenge and resetting do nothing,
 * and showing an answer sets the answer's description as the button's label.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import questioncontent.ChoiceViewHolder
import android.widget.Button
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer

class ButtonChoiceViewHolder(button:Button): ChoiceViewHolder(button) {
    override fun bindChallenge(challenge: Challenge) {
    }

    override fun reset() {
    }

    override fun showAnswer(userAnswer: MCUserAnswer) {
        super.showAnswer(userAnswer)
        (view as Button).text = userAnswer.description
    }
}
