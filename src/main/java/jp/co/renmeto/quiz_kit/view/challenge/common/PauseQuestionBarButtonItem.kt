/*
 * Left action bar item with a pause icon. When enabled and selected, it pauses the challenge and
 * returns true.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.R

class PauseQuestionBarButtonItem:LeftQuestionBarButtonItem()
{
    override val actionBarIcon:Int = R.drawable.ic_pause_white_24dp

    override fun onSelectedAction(challengeActivity:ChallengeActivity):Boolean
    {
        challengeActivity.pause()
        return true
    }
}
