/*
 * Drives the action bar's home/up slot as a back button, a disabled slot or an action button.
 * setStatus stores the status and swaps the indicator icon. onSelected acts on whatever status was
 * stored last.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.R

abstract class LeftQuestionBarButtonItem
{
    enum class Status { BACK_BUTTON, DISABLED, ENABLED }

    // Stays null until setStatus is first called, and onSelected then only returns true.
    private var status:Status? = null

    fun onSelected(challengeActivity: ChallengeActivity): Boolean
    {
        // Back finishes the activity, and the when below still returns true for it.
        if(status == Status.BACK_BUTTON)
        {
            challengeActivity.finish()
        }
        return when (status)
        {
            Status.ENABLED -> onSelectedAction(challengeActivity)
            else -> true
        }
    }

    fun setStatus(challengeActivity: ChallengeActivity, status:Status)
    {
        this.status = status
        when (status)
        {
            Status.ENABLED -> {
                challengeActivity.supportActionBar?.setHomeAsUpIndicator(this.actionBarIcon)
            }
            Status.DISABLED -> {
                challengeActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_blank_24dp)
            }
            Status.BACK_BUTTON -> {
                // An indicator of 0 falls back to the theme's default up arrow.
                challengeActivity.supportActionBar?.setHomeAsUpIndicator(0)
            }
        }
    }

    abstract val actionBarIcon:Int
    abstract fun onSelectedAction(challengeActivity:ChallengeActivity):Boolean

}
