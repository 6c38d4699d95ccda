/*
 * Sets up the controls of the HTML multiple-choice question screen, using either the split layout
 * or the regular one. In split mode it builds the done button in code and hands it to the split
 * description view. Otherwise it finds the done button and two sound buttons in the layout. The
 * done button gets its click handler only in onChallengeStart, so it does nothing before that
 * call. A click asks the description view's web page for the selected answers, then sends them to
 * the activity or shows a toast on failure.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.PlaySoundButton
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.common.component.FlashingButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Passes the split or regular layout and the description view id to the parent holder. In split
 * mode this holder owns no sound buttons, so every sound-button access below uses a null-safe
 * call.
 */
open class DaimonHTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    private val split: Boolean
) : QuestionContentViewHolder(challengeActivity,
    if (split) R.layout.qk_challenge_daimon_html_mc_split_question_content else R.layout.qk_challenge_daimon_html_mc_question_content,
    R.id.qk_challenge_question_description,
    0
) {
    val doneButton: Button
    private val startPlaySoundButton: PlaySoundButton?
    private var questionPlaySoundButton: PlaySoundButton?

    init {
        if (split) {
            // In split mode the done button is created here and handed to the split description view
            doneButton = FlashingButton(challengeActivity).apply {
                setText(R.string.qk_challenge_daimon_html_mc_split_done)
                setBackgroundResource(R.drawable.qk_challenge_daimon_html_mc_split_done_button_background)
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_small_textSize).toFloat())
                typeface = Typeface.DEFAULT_BOLD
                setPadding(0, 0, 0, 0)
                gravity = Gravity.CENTER
            }
            (questionDescriptionView as DaimonHTMLMCSplitQuestionDescriptionView?)?.let {
                // This cast always succeeds, because this branch has just created doneButton as a
                // FlashingButton. If the description view is null, this code does not attach the
                // button anywhere.
                it.doneButton = doneButton as FlashingButton
            }
        } else {
            doneButton = view.findViewById<Button>(R.id.qk_challenge_daimon_html_mc_question_done)
        }
        if (!split) {
            startPlaySoundButton = (view.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_start_play_sound) as PlaySoundButton).apply {
                // The start button is set to play its sound only one time, while the question
                // sound button below keeps its default.
                isPlaySoundOneTime = true
            }
        } else {
            startPlaySoundButton = null
        }
        if (!split) {
            questionPlaySoundButton = view.findViewById<View>(R.id.qk_challenge_question_play_sound) as PlaySoundButton
        } else {
            questionPlaySoundButton = null
        }
    }

    /**
     * This always returns true, so in afterSetQuestion only question.hasSound decides which branch
     * runs.
     */
    private val isSoundEnabled: Boolean
        get() = true

    private fun onDoneClicked(
        holder: DaimonHTMLMCQuestionContentViewHolder,
        view: View
    ) {
        val descriptionView = holder.questionDescriptionView as DaimonHTMLMCQuestionDescriptionView
        // The button is disabled before the coroutine starts, so a second tap cannot start another
        // collection while the page is still answering. It is enabled again after any result,
        // success or failure.
        holder.doneButton.isEnabled = false
        MainScope().launch(Dispatchers.Main) {
            val result = descriptionView.collectUserAnswers()
            holder.doneButton.isEnabled = true
            if (result.isSuccess) {
                val userAnswers = result.getOrNull()
                // A success that carries null forwards nothing and shows no toast.
                if (userAnswers != null) {
                    holder.challengeActivity.receiveUserAnswers(userAnswers)
                }
            } else {
                Toast.makeText(
                    holder.challengeActivity,
                    R.string.qk_challenge_daimon_html_mc_html_error, Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun afterSetQuestion(question: Question) {
        // Both branches keep the done button visible, and only the sound buttons differ. In split
        // mode both sound buttons are null, so only the done button changes.
        if (!isSoundEnabled || !question.hasSound) {
            doneButton.visibility = View.VISIBLE
            startPlaySoundButton?.visibility = View.GONE
            questionPlaySoundButton?.visibility = View.GONE
        } else {
            startPlaySoundButton?.setQuestionForDescription(question)
            questionPlaySoundButton?.setQuestionForDescription(question)
            doneButton.visibility = View.VISIBLE
            startPlaySoundButton?.visibility = View.VISIBLE
            questionPlaySoundButton?.visibility = View.VISIBLE
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)

        // The listener is attached only here, so taps before the challenge starts have no effect.
        doneButton.setOnClickListener {
            onDoneClicked(this, it)
        }
    }
}
