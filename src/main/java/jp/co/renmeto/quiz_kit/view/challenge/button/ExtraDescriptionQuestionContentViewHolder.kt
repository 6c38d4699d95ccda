/*
 * A question screen holder that pairs a button-board input area with a question index label and an
 * optional button for showing instructions. At construction it wires the board view back to this
 * holder and makes it the user IO view. On challenge start it shows the instruction button only
 * when the activity's presenter is real and available. The holder serves as its own index view, so
 * index updates come back to indexViewUpdateIndex.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import instruction.ChallengeInstructionPresenters
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import services.AppServices

/**
 * 説明表示ボタン付きの問題表示
 */
class ExtraDescriptionQuestionContentViewHolder(
        challengeActivity: ChallengeActivity,
        viewId: Int)
  : QuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_button2_question_content, viewId, 0),
        QuestionIndexViewInterface {

    private val indexView: TextView = view.findViewById(R.id.qk_challenge_question_index)
    /**
     * Nullable because the layout may not contain the button; every later use goes through a safe
     * call.
     */
    private val extraDescriptionButton: Button?

    init {
        extraDescriptionButton = view.findViewById(R.id.qk_challenge_question_show_extra_description)
        val boardView = view.findViewById<ButtonBoardView>(R.id.qk_challenge_question_user_input)
        // The board gets this holder as its owner before being installed as the user IO view.
        boardView.owner = this
        userIOView = boardView
        // The app-wide challenge typeface replaces the layout's default only when one is
        // configured.
        if (AppServices.appInfo().challengeTextTypeFace != null) {
            indexView.typeface = AppServices.appInfo().challengeTextTypeFace
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        val presenter = challengeActivity.challengeInstructionPresenter
        // The button appears only when the presenter differs from the placeholder returned by
        // none() and reports itself available; otherwise it is removed from layout with GONE.
        if (presenter != ChallengeInstructionPresenters.none() &&  presenter.isAvailable) {
            extraDescriptionButton?.setOnClickListener(this::showInstructions)
            extraDescriptionButton?.visibility = View.VISIBLE
        }
        else {
            extraDescriptionButton?.visibility = View.GONE
        }
    }
    /**
     * The clicked view is ignored; the presenter is shown against the hosting activity.
     */
    private fun showInstructions(view: View) {
        challengeActivity.challengeInstructionPresenter.show(challengeActivity)
    }

    /**
     * This layout has no description image, so none is supplied.
     */
    override fun descriptionImage(): Bitmap? {
        return null
    }

    /**
     * The holder acts as its own index view, so the base class's index callbacks land on the
     * methods below.
     */
    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    /**
     * The index label does not change when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) = Unit

    override fun indexViewUpdateIndex(challenge: Challenge) {
        ChallengeUtils.setTextQuestionIndex(indexView, challenge)
    }
}
