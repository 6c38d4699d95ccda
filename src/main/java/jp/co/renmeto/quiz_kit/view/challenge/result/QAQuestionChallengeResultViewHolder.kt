/*
 * A result view for QA challenges that shows a black "loading ads" placeholder and moves on to the
 * next challenge around a wall ad instead of offering result actions. Constructing it schedules
 * ShowAdRunnable, which asks nextWallActionExecutor to show an ad and handles the outcome with
 * AdActionHandler. If an ad opens, nextChallenge(true) runs 200 ms later on the main thread. If no
 * ad is shown, nextChallenge(false) runs at once.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.resource.CallbackRunnable

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

class QAQuestionChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultViewBuilder(challengeActivity) {

    override var challengeResultViewShowDelay: Long = 0

    override val titleResID: Int
        get() = R.string.qk_empty

    protected override var hasChallengeResultActionView: Boolean = false

    init {

        // The ad flow is scheduled here, so it starts as soon as this builder is constructed,
        // whether or not buildContentView is ever called.
        challengeActivity.postQKRunnable(ShowAdRunnable(challengeActivity), 1000)
    }

    override fun buildContentView(parentView: ViewGroup): View {

        // A placeholder that fills the remaining space while the ad request is pending.
        val view = TextView(challengeActivity)
        view.setText(R.string.qk_challenge_result_loading_ads)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_normal_textSize).toFloat())
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(Color.BLACK)
        view.gravity = Gravity.CENTER
        view.setLayoutParams(LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f))

        return view
    }

    class ShowAdRunnable(private val challengeActivity: ChallengeActivity) : CallbackRunnable() {

        override fun qkRun() {
            challengeActivity.nextWallActionExecutor.showAdWithAction(AdActionHandler(challengeActivity))
        }

        internal class AdActionHandler(private val challengeActivity: ChallengeActivity) : ActionWithWallAd.AdEventAction {

            override fun onAdOpened() {
                // The Handler is bound to the main looper, so the delayed nextChallenge call runs
                // on the UI thread whichever thread delivers the ad callback.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ nextChallengeDelayed(challengeActivity) }, 200)
            }

            override fun onNoAdAction() {
                // When no ad is shown, the next challenge starts without delay and gets false
                // instead of true.
                challengeActivity.nextChallenge(false)
            }

            private fun nextChallengeDelayed(challengeActivity: ChallengeActivity) {
                challengeActivity.nextChallenge(true)
            }
        }
    }
}
