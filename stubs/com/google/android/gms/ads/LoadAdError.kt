// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** 広告サーバーへの問い合わせにかかる時間 */
private const val AD_REQUEST_MILLIS = 300L

/** 読み込みの結果を、本物の SDK と同じく問い合わせの後にメインスレッドで返す: 広告はないので必ず「在庫なし」 */
internal fun reportNoFill(onFailed: (LoadAdError) -> Unit) {
    // The 300 ms wait is fixed here; the real SDK waits on the network.
    Handler(Looper.getMainLooper()).postDelayed({
        onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"))
    }, AD_REQUEST_MILLIS)
}
