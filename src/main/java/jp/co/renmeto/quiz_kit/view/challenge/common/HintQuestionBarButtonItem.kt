/*
 * Adds a hint item to the challenge menu; a click plays the button sound and asks the activity to
 * show the hint.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR

class HintQuestionBarButtonItem : QuestionBarButtonItem() {
    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)

        setTitle(R.string.qk_hint)
        setOnClickListener {
            GR.shared.oggSoundPlayer.play(R.raw.qk_app_button)
            challengeActivity.showHint()
            false
        }
    }
}
