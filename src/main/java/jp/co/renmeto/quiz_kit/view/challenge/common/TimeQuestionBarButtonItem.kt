/*
 * Shows the remaining time as the title of a disabled menu item. The title starts from the
 * challenge's challengeTime and is rewritten on each question timer tick.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

/**
 * 残り時間を表示するボタンアイテム (制限時間のある問題で使う)
 */
class TimeQuestionBarButtonItem : QuestionBarButtonItem() {

    private var challengeActivity: ChallengeActivity? = null

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        this.challengeActivity = challengeActivity
        setEnabled(false)
        setTitle(challengeActivity.getString(R.string.qk_challenge_time_left, challengeActivity.challenge.challengeTime))
    }

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {
        // Ticks that arrive before onMenuItemCreated have no activity and are ignored.
        val activity = challengeActivity ?: return
        // Rounds up to whole seconds: 1500 ms gives 2, 1000 gives 1, and 0 or a negative value
        // gives 0.
        val seconds = ((leftTime.coerceAtLeast(0L) + 999L) / 1000L).toInt()
        setTitle(activity.getString(R.string.qk_challenge_time_left, seconds))
    }
}
