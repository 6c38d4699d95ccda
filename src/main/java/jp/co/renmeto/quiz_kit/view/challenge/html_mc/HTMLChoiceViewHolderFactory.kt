/*
 * Builds the choice holders for the HTML choice layout by wrapping each inflated view in an
 * HTMLChoiceViewHolder. The layout resource and 4 are passed to the base class, and the cast
 * throws if a view is not an HTMLChoiceView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import questioncontent.ChoiceViewHolder
import questioncontent.LayoutQuestionContentViewHolder
import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

class HTMLChoiceViewHolderFactory(challengeActivity: ChallengeActivity): LayoutQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_html_mc_html_choice_question_content, 4) {
    override fun createViewHolder(view: View): ChoiceViewHolder {
        return HTMLChoiceViewHolder(view as HTMLChoiceView)
    }
}
