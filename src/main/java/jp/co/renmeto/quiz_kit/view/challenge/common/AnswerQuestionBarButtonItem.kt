/*
 * A toolbar button that reveals the answer once and then hides itself; nothing in this class shows
 * it again.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

class AnswerQuestionBarButtonItem : QuestionBarButtonItem() {
    override fun onMenuItemCreated(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        setTitle(R.string.qk_answer)
        setOnClickListener { menuItem ->
            challengeActivity.showAnswer()
            menuItem.isVisible = false
            false
        }
    }
}
