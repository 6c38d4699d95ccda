/*
 * Base for ad services bound to one Activity and one AdSpot. Subclasses implement isReady and
 * show, and report SDK events through the protected notify methods, which forward them to the
 * optional adListener. The load-success and load-failure notifications set
 * adLoadOrErrorEventOccurred, and load clears it, so the flag tells whether the current request
 * has finished either way. Lifecycle callbacks default to no-ops.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 広告
 *
 * @property adSpot     アドスポット
 */
@Suppress("PropertyName")
abstract class AdService(
    val activity: Activity, override val adSpot: AdSpot
) : AdSupplier {

    companion object {
        val DEFAULT_TIMEOUT = 3000
    }

    private var adShowed = false

    /**
     * @return ロード完了またはエラーのイベントが呼ばれたらtrue
     */
    override var adLoadOrErrorEventOccurred = false

    override var adListener: AdListener? = null

    private var isFullScreen = false


    /**
     * @return 広告が読み込み済みであればtrue
     */
    abstract fun isReady(): Boolean

    /**
     * 広告をロードする
     *
     */
    override fun load(activity: Activity) {
        // This clears the finished flag before a new request so an earlier result is not taken for
        // this one. Subclasses that override load must call super to keep this behaviour.
        adLoadOrErrorEventOccurred = false
    }

    /**
     * 広告クリック時に呼ばれる
     */
    protected fun notifyOnAdClicked() {
        // Each notify method returns early when no listener is set, so events raised before
        // adListener is assigned are dropped, not queued.
        adListener ?: return
        adListener?.onAdClicked()
    }

    /**
     * 広告が閉じる時に呼ばれる
     */
    protected fun notifyOnAdClosed() {
        adShowed = true
        adListener ?: return
        adListener?.onAdClosed()
    }

    /**
     * 広告の再生が完了時に呼ばれる（動画広告の場合）
     */
    protected fun notifyOnAdCompleted() {
        adListener ?: return
        adListener?.onAdCompleted()
    }

    /**
     * 広告読み込みに失敗した時に呼ばれる
     */
    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        // The flag is set before the listener check, so the outcome is recorded even when no
        // listener is attached.
        adLoadOrErrorEventOccurred = true
        adListener ?: return
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    /**
     * 広告読み込みに成功した時に呼ばれる
     */
    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        adListener ?: return
        adListener?.onAdLoaded()
    }

    /**
     * 広告が表示された時に呼ばれる
     */
    protected fun notifyOnAdOpened() {
        adListener ?: return
        adListener?.onAdOpened()
    }

    /**
     * アプリがバックグランドに移ったときや広告バナーをタップしたときに呼ばれる
     */
    protected fun notifyOnLeftApplication() {
        adListener ?: return
        adListener?.onAdLeftApplication()
    }

    /**
     * フルスクリーン広告であればtrue
     */
    open fun isFullScreen(): Boolean {
        // The private flag is never assigned in this class, so this returns false unless a
        // subclass overrides the method.
        return isFullScreen
    }

    /**
     * 広告を表示する
     *
     */
    abstract fun show()

    override fun onStart(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }
}
