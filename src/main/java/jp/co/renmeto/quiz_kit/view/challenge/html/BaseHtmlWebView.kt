/*
 * A JavaScript-enabled, transparent WebView that loads pages through HtmlMcPage from a head and a
 * body, appending extra head and body HTML that is set once for all later loads. Scripts queued
 * with the one-argument evaluateJavascript run, in order, every time any page finishes loading.
 * runScript runs a script once on the current page.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage

/**
 * 問題や解答を HTML で表示する WebView.
 * head (スタイルやスクリプト) と body を受け取り、クイズ用のスタイルを付けたページとして読み込む
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseHtmlWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : WebView(context, attrs, defStyle) {

    private var additionalHeadHtml = ""
    private var additionalBodyHtml = ""
    private val scriptsAfterLoad = ArrayList<String>()

    init {
        settings.javaScriptEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // The queue keeps its scripts, so each one runs again after every later load,
                // clear() included.
                scriptsAfterLoad.forEach { runScript(it) }
            }
        }
    }

    /** 以後読み込むすべてのページの head の末尾と body の末尾に加える HTML */
    fun setAdditionalHtml(headHtml: String, bodyHtml: String) {
        additionalHeadHtml = headHtml
        additionalBodyHtml = bodyHtml
    }

    /** head と body からページを作って読み込む */
    fun loadHtml(headHtml: String, bodyHtml: String) {
        // The extra HTML is appended after the caller's parts, so its styles come later in the
        // head.
        HtmlMcPage.loadHtmlPage("", this, headHtml + additionalHeadHtml, bodyHtml + additionalBodyHtml)
    }

    /** 読み込んだページでスクリプトを実行する */
    fun runScript(script: String) {
        // Calls WebView's two-argument evaluateJavascript, which is distinct from the one-argument
        // overload below, and ignores the result.
        evaluateJavascript(script, null)
    }

    /** ページを読み込むたびに、読み込み終わったページで実行するスクリプトを加える */
    fun evaluateJavascript(script: String) {
        scriptsAfterLoad.add(script)
    }

    /** 空のページにする */
    fun clear() {
        // Loads an empty head and body and does not add the additional HTML.
        HtmlMcPage.loadHtmlPage("", this, "", "")
    }

    fun clearContent() {
        clear()
    }
}
