/*
 * A toolbar button that toggles the current question's bookmark through its category and swaps the
 * icon to match. The icon is refreshed when the button is created, on every click and for each new
 * question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class BookmarkQuestionBarButtonItem : QuestionBarButtonItem() {
    private fun update() {
        setIcon(
            if (getQuestion()?.isBookmarked == false) {
                R.drawable.qk_challenge_question_bookmark_off
            } else {
                R.drawable.qk_challenge_question_bookmark_on
            }
        )
    }

    override fun onMenuItemCreated(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        update()
        setOnClickListener {
            val question: Question =
                getQuestion() ?: return@setOnClickListener false
            question.quizCategory.bookmarks.toggleIsBookmarked(question)
            update()
            false
        }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        update()
    }
}
