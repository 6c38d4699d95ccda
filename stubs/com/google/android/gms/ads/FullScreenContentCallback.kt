// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
