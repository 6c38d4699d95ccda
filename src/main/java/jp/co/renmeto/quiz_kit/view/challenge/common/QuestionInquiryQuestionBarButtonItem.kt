/*
 * Question bar menu item that shows an email icon and opens the inquiry screen for the current
 * question when tapped.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import services.ChallengeNavigator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuestionInquiryQuestionBarButtonItem : QuestionBarButtonItem() {

    override fun setQuestion(question: Question) {
        super.setQuestion(question)

        this.setIcon(R.drawable.ic_email_white_24)
    }


    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        this.setIcon(R.drawable.ic_email_white_24)
        this.setOnClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // With no question set, the tap is ignored. Either way false is returned, so the
                // menu framework treats the click as not consumed.
                val q = getQuestion() ?: return false
                ChallengeNavigator.openInquiry(challengeActivity, q)
                return false
            }

        })

    }


}
