/*
 * Ad event callbacks, each a no-op by default, so subclasses override only the events they need.
 * The companion holds the integer error codes 1 to 4.
 */
package jp.co.renmeto.app_kit.ad

abstract class AdListener {

    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdLeftApplication() {}
    open fun onAdCompleted() {}

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR: Int = 1
        const val ERROR_CODE_NETWORK_ERROR: Int = 2
        const val ERROR_CODE_INVALID_REQUEST: Int = 3
        const val ERROR_CODE_NO_FILL: Int = 4
    }
}
