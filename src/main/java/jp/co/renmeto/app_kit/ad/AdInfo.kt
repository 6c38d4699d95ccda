/*
 * Holds an ad size plus adaptive and preload flags, and converts to and from a compact text form:
 * "WxH", optionally followed by "f" and then "p". For valid input the two directions round-trip:
 * "320x50fp" parses to 320 by 50, adaptive and preload, and prints back as "320x50fp". Any size
 * with a non-positive dimension counts as invalid and prints as an empty string.
 */
package jp.co.renmeto.app_kit.ad

import java.util.Locale

class AdInfo(
    val size: AppKitAdSize,
    val isAdaptive: Boolean,
    val isPreload: Boolean) {

    override fun toString(): String {
        // Flags are dropped for invalid sizes, so a parsed "fp" (0x0 with both flags set) still
        // prints as empty.
        return if (size.width <= 0 || size.height <= 0) {
            ""
        } else {
            // A fixed locale keeps the digits in the same form whatever the device locale is.
            String.format(
                Locale.JAPANESE,
                "%dx%d%s%s",
                size.width,
                size.height,
                if (isAdaptive) "f" else "",
                if (isPreload) "p" else "")
        }
    }

    companion object {
        /**
         * One shared instance, which fromString returns for empty input, so callers may get this
         * exact object back.
         */
        private val AdInfoInvalid = AdInfo(
            AppKitAdSize(0, 0),
            false,
            false)
        val adInfoInvalid: AdInfo get() = AdInfoInvalid

        fun fromString(adSize: String): AdInfo
        {
            if (adSize.isEmpty()) {
                return adInfoInvalid
            }

            // 表記の最後が p で終わっている場合は preload 用のサイズのことを表している
            var localAdSize = adSize
            // "p" is stripped before "f" is checked, so the flags must come in the order f then p;
            // "320x50pf" leaves "50p", which toInt rejects with NumberFormatException.
            val isPreload = if (localAdSize.endsWith("p")) {
                localAdSize = localAdSize.substring(0, localAdSize.length - 1)
                true
            } else {
                false
            }

            // 最後が f で終わっている場合は adaptive
            val isAdaptive = if (localAdSize.endsWith("f")) {
                localAdSize = localAdSize.substring(0, localAdSize.length - 1)
                true
            } else {
                false
            }

            var w = 0
            var h = 0
            // If nothing remains after the suffixes, for example "f", the size stays 0x0 but the
            // flags are kept.
            if (localAdSize.isNotBlank()) {
                // Trailing empty parts are dropped, so "320x" yields one part and "1x2x3" yields
                // three; either way the size stays 0x0.
                val sizeStrings = localAdSize.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (sizeStrings.size == 2) {
                    // Non-numeric parts throw NumberFormatException, and negative numbers are
                    // accepted here but make toString print empty.
                    w = sizeStrings[0].toInt()
                    h = sizeStrings[1].toInt()
                }
            } else {
                // サイズが空白の場合は無効をあらわすので無処理。すべてゼロにすることによって無効化扱いとする
            }

            return AdInfo(
                AppKitAdSize(w, h),
                isAdaptive,
                isPreload)
        }
    }
}
