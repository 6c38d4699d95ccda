/*
 * Builds the survival status bar in code: a horizontal row with a life gauge and a white score
 * label, returned by getRoot for the caller to place. updateScore sets the score text and then
 * calls updateLife, so one call refreshes both parts.
 */
package survival

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/**
 * サバイバルのタイトルバー: 残り時間 (ライフ) のゲージと得点
 */
class SurvivalStatusView(private val context: Context) {

    private val root = LinearLayout(context)
    private val lifeGauge = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val scoreView = TextView(context)

    init {
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL

        lifeGauge.id = R.id.qk_survival_status_life
        lifeGauge.max = LIFE_GAUGE_MAX
        // The gauge is fixed at 120dp wide; the score label takes only the width it needs after
        // it.
        root.addView(lifeGauge, LinearLayout.LayoutParams(DisplayUtils.dpToPx(120), ViewGroup.LayoutParams.WRAP_CONTENT))

        scoreView.id = R.id.qk_survival_status_score
        scoreView.setTextColor(Color.WHITE)
        scoreView.setPadding(DisplayUtils.dpToPx(8), 0, 0, 0)
        root.addView(scoreView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun getRoot(): View = root

    /** ライフをゲージに表示する (ピンチの時は赤) */
    fun updateLife(challenge: SurvivalChallenge) {
        // Both values are measured from the game-over level, so the gauge is empty exactly at game
        // over; with range 60 and life 15 above that level, progress is 15 * 1000 / 60 = 250.
        val range = challenge.param.maxLife - SurvivalChallenge.GAME_OVER_LIFE
        val life = challenge.status.life - SurvivalChallenge.GAME_OVER_LIFE
        // coerceIn keeps the bar within 0..1000 when life drops below game over or exceeds the
        // maximum.
        lifeGauge.progress = (life * LIFE_GAUGE_MAX / range).toInt().coerceIn(0, LIFE_GAUGE_MAX)
        lifeGauge.progressTintList = ColorStateList.valueOf(if (challenge.isPinch) Color.RED else Color.GREEN)
    }

    /** 得点とライフを表示する */
    fun updateScore(challenge: SurvivalChallenge) {
        scoreView.text = String.format(Locale.JAPAN, "%d%s", challenge.status.point, context.getString(R.string.qk_challenge_survival_point))
        updateLife(challenge)
    }

    companion object {
        private const val LIFE_GAUGE_MAX = 1000
    }
}
