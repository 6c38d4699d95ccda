/*
 * Action bar item that passes the current question, titled with the qk_pass string unless given
 * another title.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * Passボタン
 */
class PassQuestionBarButtonItem(val titleResID:Int):QuestionBarButtonItem()
{
    constructor():this(R.string.qk_pass)
    override fun onMenuItemCreated(challengeActivity:ChallengeActivity, menuItem:MenuItem)
    {
        // The base setup runs first, and only then are the title and listener set on it.
        super.onMenuItemCreated(challengeActivity, menuItem)
        this.setTitle(titleResID)
        // A click plays the input sound and then, if a question is set, shows its result as a
        // timeout answer; with no question, only the sound plays.
        this.setOnClickListener { item ->

            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
            val question = this.getQuestion()
            question?.let {
                challengeActivity.showQuestionResult(UserAnswer.createTimeoverUserAnswer(it))
            }
            false
        }
    }
}
