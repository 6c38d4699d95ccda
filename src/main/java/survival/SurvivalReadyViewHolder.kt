/*
 * Covers the screen with a dark overlay and shows READY, then GO, each with a tick sound. After
 * that it tells the base class that it has finished. ready() drives the steps with delayed posts
 * on a main-thread handler.
 */
package survival

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder

/**
 * サバイバル開始前に「READY?」「GO!」を表示してから出題する
 */
class SurvivalReadyViewHolder(challengeActivity: ChallengeActivity, parent: ViewGroup) : ChallengeReadyViewHolder(challengeActivity, parent, 0) {

    private val handler = Handler(Looper.getMainLooper())
    private val messageView = TextView(challengeActivity)

    override val needsPendingStartQuestion = true

    init {
        val layout = FrameLayout(challengeActivity)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Mostly opaque black, so the screen behind shows dimly.
        layout.setBackgroundColor(Color.argb(0xCC, 0, 0, 0))
        // A clickable overlay takes the touches, so the screen below gets no taps during the
        // countdown.
        layout.isClickable = true

        messageView.id = R.id.qk_survival_ready_message
        messageView.gravity = Gravity.CENTER
        messageView.textSize = 48f
        messageView.setTextColor(Color.WHITE)
        messageView.setTypeface(messageView.typeface, Typeface.BOLD)
        layout.addView(messageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Replaces the base class's view with this overlay.
        view = layout
    }

    override fun ready() {
        // Clears earlier posts, so calling ready() again restarts the steps without double
        // callbacks.
        handler.removeCallbacksAndMessages(null)
        messageView.setText(R.string.qk_challenge_survival_ready)
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
        // Steps: READY at 0 ms, GO at 1500 ms, finished at 2200 ms (READY_MILLIS + GO_MILLIS).
        handler.postDelayed({
            messageView.setText(R.string.qk_challenge_survival_go)
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
        }, READY_MILLIS)
        handler.postDelayed({ notifyOnChallengeReadyViewHolderDidFinish() }, READY_MILLIS + GO_MILLIS)
    }

    companion object {
        private const val READY_MILLIS = 1500L
        private const val GO_MILLIS = 700L
    }
}
