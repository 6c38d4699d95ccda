/*
 * Shows either an HTML string or a page URL in a WebView, taking the title and the analytics
 * screen parameter from intent extras. The screen has a banner and plays no music.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.R

/**
 * HTML の学習コンテンツやページを表示する画面
 * (extra: title_name, url = ページまたは text の基準 URL, text = HTML, text.screen_name_param)
 */
class HTMLActivity : CommonActivity() {
    override val layoutResID: Int get() = R.layout.qk_html
    override val isPlayMusic: Boolean = false

    override fun hasBanner(): Boolean = true
    override val pageName: String = "html"
    override val screenNameParam: String get() = intent.getStringExtra("jp.co.renmeto.quiz_kit.text.screen_name_param") ?: ""

    override fun setObjectsOnCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = findViewById<WebView>(R.id.qk_html_web_view)
        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
        val url = intent.getStringExtra("jp.co.renmeto.quiz_kit.url")
        val text = intent.getStringExtra("jp.co.renmeto.quiz_kit.text")
        // When text is given it takes priority, and url only serves as its base for relative
        // links. With neither extra, the WebView stays empty.
        if (text != null) webView.loadDataWithBaseURL(url, text, "text/html", "UTF-8", null)
        else if (url != null) webView.loadUrl(url)
    }
}
