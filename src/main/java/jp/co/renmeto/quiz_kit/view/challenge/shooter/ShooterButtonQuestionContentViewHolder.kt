/*
 * Shooter question screen that uses a button board for input, linking the board back to this
 * holder and sizing its grid for non-description questions.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

class ShooterButtonQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
        ShooterQuestionContentViewHolder(
                challengeActivity,
                R.layout.qk_challenge_shooter_button_question_content,
                R.id.qk_challenge_question_description) {


    init {
        // The shooter base class has already set userIOView from the layout, so this cast needs
        // that view to be a ShooterButtonUserIOView.
        val buttonBoard = userIOView as ShooterButtonUserIOView
        buttonBoard.owner = this

        if (!challengeActivity.challenge.quizCategory.questionType.isDescription()) {
            buttonBoard.setGridSize(5, 3, 5, 3)
        }
    }

}
