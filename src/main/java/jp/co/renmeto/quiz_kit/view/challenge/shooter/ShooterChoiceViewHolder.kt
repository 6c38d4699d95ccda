/*
 * Holds one choice card in the shooter challenge. It shows a user answer's HTML text on a neutral
 * background, can be moved so its centre sits on a given point, and takes a single tap. The
 * answered flag links these steps: locateAt clears it, and the first accepted touch sets it, swaps
 * the background to a right or wrong look, plays sounds and then calls proceedAfterAnswer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import choice.MCQuestionView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

class ShooterChoiceViewHolder(view: RelativeLayout, id: Int) : MCQuestionView(view) {

    private val descriptionView: TextView
    /**
     * True once this card has taken a tap; further touches are ignored until locateAt places the
     * card again.
     */
    var answered: Boolean = false

    init {
        descriptionView = view.findViewById(id) as TextView
        if (AppServices.appInfo().challengeTextTypeFace != null) {
            descriptionView.setTypeface(AppServices.appInfo().challengeTextTypeFace)
        }
    }

    fun locateAt(x: Int, y: Int) {
        layoutCenteredAt(x, y)
        answered = false
    }

    /**
     * Resets the background, so a card that was marked right or wrong looks neutral again when it
     * gets a new answer.
     */
    override fun showUserAnswer(userAnswer: MCUserAnswer) {
        (view as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_background)
        DisplayUtils.setHtmlText(descriptionView, userAnswer.description)

    }

    override fun onChallengeUpdated(challenge: Challenge) {

    }

    override fun onSelectionCleared() {

    }

    override fun setupTouchListener() {
        (view as RelativeLayout).setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Only the initial press counts, and it is rejected while input is off or
                    // after the card was answered.
                    if (event.action != MotionEvent.ACTION_DOWN) { return false }
                    if (!isInputEnabled()) { return false }
                    if (answered) { return false }
                    // Set before any sound or callback runs, so a second press cannot answer
                    // twice.
                    answered = true
                    // A kind other than MARU or BATSU, or no current answer, leaves the background
                    // and sound unchanged but still proceeds.
                    if (currentUserAnswer()?.answerKind == AnswerKind.MARU) {
                        (view as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_maru)
                        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input)
                        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
                    } else if (currentUserAnswer()?.answerKind == AnswerKind.BATSU) {
                        (view as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_batsu)
                        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_batsu)
                    }
                    proceedAfterAnswer()
                    return false
                }
            }
        )
    }

    /**
     * Uses the view's current width and height: a 200 by 80 card at (500, 300) gets left 400, top
     * 260, right 600, bottom 340.
     */
    fun layoutCenteredAt(x: Int, y: Int) {
        val left = x - (view as RelativeLayout).width / 2
        val top = y - (view as RelativeLayout).height / 2
        (view as RelativeLayout).layout(left, top, left + (view as RelativeLayout).width, top + (view as RelativeLayout).height)
    }
}
