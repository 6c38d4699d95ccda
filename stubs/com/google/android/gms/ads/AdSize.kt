// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val INVALID = AdSize(0, 0)

        /** 幅いっぱいの固定バナーの大きさ: 高さは画面の高さの 15% を 50dp から 90dp に収めたもの */
        @JvmStatic
        fun getPortraitAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val screenHeightDp = context.resources.configuration.screenHeightDp
            return AdSize(width, (screenHeightDp * 0.15).roundToInt().coerceIn(50, 90))
        }
    }
}
