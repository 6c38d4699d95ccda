/*
 * Sends http and https URLs to ActivityLauncher.openUrl and reports whether it did so.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import launcher.ActivityLauncher

object ExternalDomainOpenFeature {
    /** WebView のページ内の http(s) のリンクはブラウザで開き、true を返す (アプリ内のページは WebView が読む) */
    fun openExternalDomainURL(context: Context, url: String): Boolean {
        if (!url.startsWith("http://") && !url.startsWith("https://")) return false
        ActivityLauncher.openUrl(context, url, true, false)
        return true
    }
}
