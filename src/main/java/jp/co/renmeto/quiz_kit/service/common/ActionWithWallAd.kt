/*
 * Decides when a wall ad is due and shows it. Each action calls loadAdIfMet, which counts actions
 * through updateIsMetAd; the ad becomes due after initialCount actions the first time and after
 * every intervalCount actions from then on. Once it is due, the executor creates and loads its
 * AdService; hasAd and showAdWithAction then check and show it, and opening the ad clears isMetAd
 * so counting starts again. Executor is an inner class, so all executors of one instance share the
 * same counter and state.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.common.GR

/**
 * AdWallのフリークエンシー制御および広告の表示
 *
 * @property adSpot 広告スポット
 * @property initialCount 初回の広告表示までの実行回数
 * @property intervalCount 以降の広告表示間隔の実行回数
 * @property isMetAd 前回の更新で広告表示条件を満たしていたか
 */
class ActionWithWallAd(private val adSpot: AdSpot, val initialCount: Int, val intervalCount: Int) {

    /**
     * Number of actions counted since the ad last became due; reset to 0 when it does.
     */
    private var execCount: Int = 0

    private var isFirstMet = true

    // 前回の状態で広告表示条件を満たしていたか
    internal var isMetAd: Boolean = false

    /**
     * 広告ハンドラを生成して返す
     *
     * @return 広告ハンドラ
     */
    fun createExecutor() = Executor()

    /**
     * 広告表示状態の更新
     */
    fun updateIsMetAd() {
        // While an ad is due but not yet opened, counting pauses, so repeated calls keep it due.
        // With initialCount 3 and intervalCount 5, calls 1 and 2 stay false, call 3 makes it due,
        // and after the ad opens five more calls are needed.
        if (isMetAd) return
        execCount++
        if (isFirstMet) {
            isMetAd = (initialCount == execCount)
            if (isMetAd) isFirstMet = false
        } else {
            // Equality is used rather than a threshold, so a count of zero or less is never
            // reached and the ad never becomes due.
            isMetAd = (intervalCount == execCount)
        }
        if (isMetAd) execCount = 0
    }

    /**
     * 広告表示結果に応じた処理
     */
    interface AdEventAction {
        // 広告が表示された時の処理
        fun onAdOpened()

        // 広告がなかった時の処理
        fun onNoAdAction()
    }

    /**
     * 広告のロードと表示
     *
     * @property adWall AdWall
     */
    inner class Executor {
        internal var adWall: AdService? = null
            private set

        /**
         * 広告表示の有無を判定する
         *
         * @return true 広告あり 、false 広告なし
         */
        fun hasAd(): Boolean {
            if (!adSpot.adEnabled) return false
            if (!isMetAd) return false
            val adWall = this.adWall ?: return false
            return adWall.isReady()
        }

        /**
         * 広告をロードする
         *
         * @param activity アクティビティー
         */
        fun loadAdIfMet(activity: Activity) {
            if (!adSpot.adEnabled) return
            updateIsMetAd()
            if (!isMetAd) return
            // The AdService is created lazily and reused for later loads by this executor.
            if (adWall == null) {
                adWall = adSpot.createAdService(activity)
            }
            // Loading is skipped when an ad is already ready, so repeated calls don't reload it.
            adWall?.let { if (!it.isReady()) it.load(activity) }
        }

        /**
         * 広告表示
         *
         * @param action ハンドラ
         */
        fun showAdWithAction(action: AdEventAction) {
            // With no service yet, meaning the ad was never due, the no-ad action runs right away.
            val adWall = this.adWall ?: return action.onNoAdAction()

            if (adWall.isReady()) {
                // 広告表示前に音楽を停止
                GR.i().stopAllMusic()
                // The listener is set just before show; on open it resets the due state so
                // counting resumes, removes itself, and then runs the caller's action.
                adWall.adListener = object : AdListener() {
                    override fun onAdOpened() {
                        isMetAd = false // 状態リセット
                        adWall.adListener = null // リスナーを解除
                        action.onAdOpened()
                    }
                }
                adWall.show()
            } else {
                action.onNoAdAction()
            }
        }
    }
}
