/*
 * Shows a multiple-choice answer inside an HTMLChoiceView. reset clears the view, and showAnswer
 * loads the answer's description into it along with the question type from the answer's question
 * category.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import questioncontent.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer

class HTMLChoiceViewHolder(view:HTMLChoiceView): ChoiceViewHolder(view) {
    override fun reset() {
        (view as HTMLChoiceView).clear()
    }

    override fun bindChallenge(challenge: Challenge) {
    }

    override fun showAnswer(userAnswer: MCUserAnswer) {
        super.showAnswer(userAnswer)
        (view as HTMLChoiceView).loadChoice(userAnswer.question.quizCategory.questionType, userAnswer.description)
    }
}
