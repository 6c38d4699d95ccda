/*
 * Polls the service on the main looper after each load. Every 500 ms it checks isReady and shows
 * the ad as soon as it is ready, for up to 12 checks, about 6 seconds. On the twelfth failed check
 * it calls onAdRequestTimeout, then either shows anyway or reports a load failure, depending on
 * isForceShowOnTimeoutError. load and onDestroy both cancel a pending check, so at most one
 * polling chain runs.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * スプラッシュインタースティシャルアドサービス
 *
 */
abstract class AdSplashInterstitial(
    activity: Activity, adSpot: AdSpot
) : AdService(activity, adSpot) {
    private var repeatCount = 0

    /**
     * 処理にタイムアウトエラーが発生した場合でも広告を表示するか
     * （falseの場合はnotifyOnAdFailedToLoadを呼ぶ）
     */
    protected open val isForceShowOnTimeoutError = false
    private var handler = Handler(Looper.getMainLooper())
    private var runnableOpen = Runnable { tryShowAd() }

    companion object {
        const val REPEAT_COUNT =
            12 // 広告の有効性をチェックする繰り返し回数(REPEAT_COUNT * REPEAT_INTERVAL = 6秒)
        const val REPEAT_INTERVAL = 500
    }

    /**
     * 広告タイムアウトエラー時に呼ばれる
     */
    abstract fun onAdRequestTimeout()

    /**
     * 広告準備ができたら広告を表示する
     *
     */
    private fun tryShowAd() {
        // 広告の読み込みが行われるまで待って、広告が表示可能になったら表示する
        if (isReady()) {
            show()
        } else {
            // The count only grows on failed checks. load resets it to 0, so the twelfth failure
            // after a load ends the chain.
            repeatCount++
            if (repeatCount == REPEAT_COUNT) {
                onAdRequestTimeout()
                if (isForceShowOnTimeoutError) {
                    show()
                } else {
                    // The timeout goes through the normal failure path with code 2, which also
                    // marks the load as finished.
                    val requestTimeoutErrorCode = 2
                    val requestTimeoutErrorDescription = "Request Timeout"
                    notifyOnAdFailedToLoad(requestTimeoutErrorCode, requestTimeoutErrorDescription)
                }
            } else {
                handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
            }
        }
    }

    /**
     * 待機中の表示処理を取り消して広告をロードする
     */
    override fun load(activity: Activity) {
        // Removing the pending runnable first prevents a second polling chain when load is called
        // again before the first chain ends.
        handler.removeCallbacks(runnableOpen)
        super.load(activity)
        repeatCount = 0
        handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
    }

    override fun onDestroy(activity: Activity) {
        handler.removeCallbacks(runnableOpen)
    }
}
