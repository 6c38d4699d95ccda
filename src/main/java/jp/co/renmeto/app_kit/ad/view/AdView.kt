/*
 * Provides the common base for banner-style ad views: a RelativeLayout that stores its AdSpot,
 * holds one optional listener and offers protected notify helpers. Subclasses call these helpers
 * from their own ad callbacks. Lifecycle hooks and load do nothing here, so subclasses override
 * only what they need.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout

import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class AdView(activity: Activity, override val adSpot: AdSpot): RelativeLayout(activity), AdSupplier {
    /**
     * This is set true on a load failure and back to false on a successful load, so it reflects
     * the latest outcome.
     */
    override var adLoadOrErrorEventOccurred: Boolean = false

    private var listener: AdListener? = null

    /**
     * Reads and writes go through the private listener field; while it is null, every notify
     * helper drops its event.
     */
    override var adListener: AdListener?
        get() = listener
        set(value) {
            listener = value
        }

    private fun getListenerInfo(): String {
        return adListener?.let {
            it::class.java.name
        } ?: "null"
    }

    protected fun addAdView(adView: View) {
        // Adaptive spots span the full width, while fixed sizes wrap their content; both are
        // centered.
        val params = LayoutParams(if (adSpot.adInfo.isAdaptive) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT, TRUE)
        }
        addView(adView, params)
    }

    override fun load(activity: Activity) {
    }

    protected fun notifyOnAdClicked() {
        adListener?.onAdClicked()
    }

    protected fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = false
        adListener?.onAdLoaded()
    }

    protected fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    protected fun notifyOnLeftApplication() {
        adListener?.onAdLeftApplication()
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }
}
