/*
 * Builds the challenge result screen in code as a vertical LinearLayout. It holds a score line,
 * the subclass's content from buildContentView, and then optional top, retry and next buttons
 * chosen by ChallengeService. view stays null until buildViews runs. The retry and next buttons
 * first save bookmarks and stop sounds, then go through the wall ad executor to retry or advance
 * the challenge.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage
import services.ChallengeNavigator

/**
 * チャレンジ結果画面
 *
 * 得点、結果の中身 ([buildContentView])、トップへ / もう一度 / 次へ のボタンを縦に並べる
 */
abstract class ChallengeResultViewBuilder(val challengeActivity: ChallengeActivity) {

    /**
     * Read through the activity on every access, never stored.
     */
    val challengeService: ChallengeService
        get() = challengeActivity.challengeService

    /** 結果画面を表示するまでの待ち時間 (ミリ秒) */
    open var challengeResultViewShowDelay: Long = 500L

    /** 結果画面のタイトル */
    open val titleResID: Int
        get() = challengeService.challengeResultTitleResID

    /** トップへ / もう一度 / 次へ のボタンを表示するか */
    protected open var hasChallengeResultActionView: Boolean = true

    /** [buildViews] で組み立てた結果画面 */
    var view: View? = null
        /**
         * Set only by buildViews; each call replaces it with a new layout.
         */
        private set

    /** 結果の中身 */
    abstract fun buildContentView(parentView: ViewGroup): View

    fun buildViews() {
        val layout = LinearLayout(challengeActivity)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        layout.addView(buildScoreView())
        // This method adds the content view; buildContentView only receives the layout as its
        // parent.
        layout.addView(buildContentView(layout))
        // Read at build time, so subclasses must set it before buildViews.
        if (hasChallengeResultActionView) {
            layout.addView(buildActionView())
        }
        view = layout
    }

    private fun buildScoreView(): View {
        var html = challengeService.getScoreHTML(challengeActivity)
        // The sub-score goes on a new line through <br>, below the main score HTML.
        if (challengeService.hasSubScore()) {
            html += "<br>" + challengeService.getSubScoreHTML(challengeActivity)
        }

        val textView = TextView(challengeActivity)
        textView.id = R.id.qk_challenge_result_score
        textView.gravity = Gravity.CENTER
        // 24 in scale-independent pixels, since setTextSize(float) uses sp.
        textView.textSize = 24f
        textView.text = HtmlMcPage.fromHtml(html)
        textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView
    }

    private fun buildActionView(): View {
        val layout = LinearLayout(challengeActivity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Each button is added only when the service allows it, in the order top, retry, next. If
        // none is allowed, the row is empty.
        if (challengeService.hasGotoTopButton()) {
            addActionButton(layout, R.id.qk_challenge_result_goto_top, R.string.qk_challenge_result_goto_top) {
                ChallengeNavigator.navigateToTop(challengeActivity)
            }
        }
        if (challengeService.hasRetryButton()) {
            addActionButton(layout, R.id.qk_challenge_result_retry, R.string.qk_challenge_result_retry) {
                // Runs before the ad is requested.
                challengeActivity.saveBookmarksAndStopWeekSoundsForNextOrRetryChallenge()
                // onAdOpened passes true and onNoAdAction passes false, so retryChallenge is told
                // which path was taken.
                challengeActivity.retryWallActionExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                    override fun onAdOpened() = challengeActivity.retryChallenge(true)
                    override fun onNoAdAction() = challengeActivity.retryChallenge(false)
                })
            }
        }
        if (challengeService.hasNextButton()) {
            addActionButton(layout, R.id.qk_challenge_result_next, R.string.qk_next) {
                challengeActivity.saveBookmarksAndStopWeekSoundsForNextOrRetryChallenge()
                challengeActivity.nextWallActionExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                    override fun onAdOpened() = challengeActivity.nextChallenge(true)
                    override fun onNoAdAction() = challengeActivity.nextChallenge(false)
                })
            }
        }
        return layout
    }

    private fun addActionButton(layout: LinearLayout, id: Int, titleResID: Int, action: () -> Unit) {
        val button = Button(challengeActivity)
        button.id = id
        button.setText(titleResID)
        button.setOnClickListener { action() }
        // Width 0 with weight 1 gives every shown button an equal share of the row.
        layout.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /** 結果画面を出す時の案内 (スタイルごとのインタースティシャル等) */
    interface PromoteCallback {
        fun promote(activity: ChallengeActivity)
    }
}
