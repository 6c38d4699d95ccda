/*
 * Holds ad dimensions in dp, with fixed standard sizes and helpers that measure the screen width
 * in dp and scale a standard size to a given width.
 */
package jp.co.renmeto.app_kit.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import launcher.ActivityLauncher

data class AppKitAdSize(val width: Int, val height: Int) {
    companion object {
        val LEADERBOARD = AppKitAdSize(728, 90)
        val BANNER = AppKitAdSize(320, 50)
        val MEDIUM_RECTANGLE = AppKitAdSize(300, 250)
        val LARGE_BANNER = AppKitAdSize(320, 100)

        @Suppress("MemberVisibilityCanBePrivate")
        @SuppressLint("NewApi")
        fun calcMainScreenWidthDp(activity: Activity): Int {
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.getRealMetrics(metrics)
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(metrics)
            }
            // Only density is read from the metrics; the width itself comes from
            // ActivityLauncher.getDisplaySize, and the division truncates.
            val scale = metrics.density
            val screenSize = ActivityLauncher.getDisplaySize(activity.windowManager)
            val widthDp = (screenSize.x / scale).toInt()
            return widthDp
        }

        fun adptiveBannerAdSizeDpFrom(size: AppKitAdSize, adWidthDp: Int): AppKitAdSize {
            // Width plus one is the scale base: BANNER at 360 dp gives a rate of 361/320 = 1.128
            // and a height of 50 * 1.128 = 56, so the result is (360, 56).
            val rate = (adWidthDp + 1).toDouble() / size.width
            val adHeight = (size.height.toDouble() * rate).toInt()
            return AppKitAdSize(adWidthDp, adHeight)
        }
    }
}
