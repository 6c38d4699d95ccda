/*
 * Sets up the per-question header for the HTML multiple-choice challenge. It adds a sound button
 * made by HtmlMcPage to the holder's view. Each time a question is set, it writes an index string
 * from the app type into the index TextView. The removeIndexView flag is used only at
 * construction, to collapse that TextView; the other constructor flags go straight to the parent.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.PlaySoundImageButton
import services.AppServices

class QuestionIndexViewHolder(
        challengeActivity: ChallengeActivity,
        icon: Int,
        hasPlaySoundImageButton: Boolean,
        soundFile: Boolean,
        animationed: Boolean,
        removeIndexView: Boolean
) : IconQuestionResultEffectViewHolder(challengeActivity, icon, hasPlaySoundImageButton, soundFile, animationed) {
    /**
     * The button is attached to this holder's view before it is returned to the parent.
     */
    override fun initSoundButton(): PlaySoundImageButton {
        val button = HtmlMcPage.createPlaySoundButton(view.context)
        view.addView(button)
        return button
    }

    /**
     * The parent's handling runs first. The index text is written only when the index view exists
     * and has a context.
     */
    override fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        super.onSetQuestion(challengeActivity, challenge, question)
        indexView?.context?.let {
            indexView.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(it, challenge)
        }
    }

    /**
     * Null when the inflated layout has no qk_challenge_question_index view. In that case neither
     * the text update nor the collapse happens.
     */
    private val indexView : TextView? = view.findViewById(R.id.qk_challenge_question_index)

    init {
        val indexView = this.indexView;
        if (indexView != null) {
            // Setting the height to 0 keeps the view in the hierarchy. onSetQuestion still writes
            // its text, but it takes up no space.
            if (removeIndexView) {
                // remove
                val layoutParams = indexView.layoutParams
                layoutParams.height = 0
                indexView.layoutParams = layoutParams
            }
        }
        // Next-button animation is turned off for every instance, whatever the constructor flags.
        isNextButtonAnimation = false
    }
}
