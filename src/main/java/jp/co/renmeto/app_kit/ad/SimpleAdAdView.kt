/*
 * Shows an HTML ad in a WebView and reports its load, click and error events to the base ad view.
 * load() builds the request URL from the spot's media ID, spot ID, size and optional text color,
 * stores it in requestingUrl, clears the error flag and starts loading. The WebViewClient then
 * reports the first finished page as a load and tracks an impression. Later navigations are
 * treated as clicks: each is tracked and opened outside the WebView. Errors are compared against
 * requestingUrl after normalizing, so only failures of the main page hide the WebView and block
 * the load report.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker

import services.AppServices

class SimpleAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    val originalBaseURL = "https://simple.apppr.net/endpoints/"
    var locationId = ""
    var textColorString = ""
        set(value) {
            field = value
            // The setter keeps the query fragment in step with the color, so "FF0000" gives
            // "&text_color=FF0000" and a blank value gives an empty fragment; set it before load()
            // for it to take effect.
            textColorParam = if (value.isNotBlank()) "&text_color=${value}" else ""
        }

    private var textColorParam = ""
    /**
     * The URL passed to loadUrl by the last load(); the error callbacks compare request URLs
     * against it to tell main-page failures from subresource failures.
     */
    private var requestingUrl = ""

    private val adView: WebView =
        WebView(activity).apply {
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = false
            // A text zoom of 100 percent keeps the system font size setting from changing the ad's
            // layout.
            settings.textZoom = 100
        }
    /**
     * Never reset, including by load(), so onLoaded runs at most once for this instance.
     */
    private var isFirstPageLoaded = false
    private var hasMainPageError = false

    /**
     * load() uses this instead of adInfo.size when the spot is adaptive; the default 0x0 would
     * request width=0&height=0, so it must be set before load().
     */
    var adaptiveBannerSizeDp = AppKitAdSize(0, 0)

    init {
        @Suppress("DEPRECATION")
        adView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT
        )
        adView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Makes the view visible again when a new page starts, undoing the INVISIBLE set
                // after an earlier main-page error.
                view?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Keeps a page that finishes after a main-page error from being reported as a
                // load.
                if (hasMainPageError) return
                if (!isFirstPageLoaded) {
                    onLoaded()
                }
                isFirstPageLoaded = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url ?: return false
                // Until the first page finishes, redirects of the ad request stay inside the
                // WebView. After that, every navigation, redirects included, becomes a click, and
                // returning true stops the WebView from following it.
                if (!isFirstPageLoaded && request.isRedirect) {
                    return false
                }
                onClick(context, url)
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                onError(
                    view,
                    error?.errorCode ?: 0,
                    error?.description.toString(),
                    normalizeUrl(request?.url.toString()) == normalizeUrl(requestingUrl),
                )
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP errors from subresources are ignored; only the main page's status is
                // reported, and it always hides the view.
                if (normalizeUrl(request?.url.toString()) != normalizeUrl(requestingUrl)) return
                onError(
                    view,
                    errorResponse?.statusCode ?: 0,
                    errorResponse?.toString() ?: "",
                    true,
                )
            }
        }

        addAdView(adView)
    }

    private fun normalizeUrl(url: String): String {
        val result = url.indexOf('?').let { if (it >= 0) url.substring(0 until it) else url }
        if (result.isBlank()) return ""
        return if (result.last() == '/') result.substring(0 until result.lastIndex) else result
    }

    private fun onClick(context: Context, uri: Uri) {
        val tracker: AccessAnalysisTracker = AppServices.accessAnalysisTracker()
        // The click event is tracked and listeners are notified before the URL is opened, so they
        // still run if opening it throws.
        tracker.trackEvent(this.context, "house_ad", "$locationId/simple_ad/click")
        AdNetwork.isPassingAppOpenAd = true
        notifyOnAdClicked()

        processMarketURLs(context, uri)
    }

    private fun onError(view: WebView?, errorCode: Int, errorDescription: String, makeWebViewInvisible: Boolean) {
        if (makeWebViewInvisible) {
            view?.visibility = View.INVISIBLE
            // Only main-page errors set the flag; subresource errors notify listeners without
            // changing visibility or later load reporting.
            hasMainPageError = true
        }
        notifyOnAdFailedToLoad(errorCode, errorDescription)
    }

    private fun onLoaded() {
        val tracker: AccessAnalysisTracker = AppServices.accessAnalysisTracker()
        tracker.trackEvent(this.context, "house_ad", "$locationId/simple_ad/imp")
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun load(activity: Activity) {
        val adWidth = (if (adSpot.adInfo.isAdaptive) adaptiveBannerSizeDp else adSpot.adInfo.size).width
        val adHeight = (if (adSpot.adInfo.isAdaptive) adaptiveBannerSizeDp else adSpot.adInfo.size).height
        // For example, a 320x50 spot with a text color set requests
        // ".../<mediaID>/android/<spotID>/?width=320&height=50&text_color=<color>".
        requestingUrl = "$originalBaseURL${adSpot.mediaID}/android/${adSpot.spotID}/?width=$adWidth&height=$adHeight$textColorParam"
        // Cleared so that a page that finishes after this load can be reported again, once the
        // earlier main-page error no longer applies.
        hasMainPageError = false
        adView.loadUrl(requestingUrl)
    }

    private fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * URIの種類に応じた適切な処理を行う。
     */
    fun processMarketURLs(context: Context, uri: Uri) {
        // The URL is matched by prefix on the store's app-details URL, so other store pages take
        // the generic path.
        val isPlayMarketUrl = uri.toString().let { str ->
            str.startsWith("https://play.google.com/store/apps/details?id=")
        }

        if (isPlayMarketUrl) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // Targets the store app's package directly. If it is not installed,
                // ActivityNotFoundException falls back to the plain ACTION_VIEW intent.
                intent.setPackage("com.android.vending")
                context.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                openUri(context, uri)
            }
        } else {
            openUri(context, uri)
        }
    }
}
