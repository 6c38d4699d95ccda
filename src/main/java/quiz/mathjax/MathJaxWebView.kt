/*
 * A WebView that loads one local MathJax page chosen by its type and fills it with scripts built
 * by MathJaxScriptBuilder. Data that arrives before the page finishes loading is held in
 * queuedData and replayed in onPageFinished; after that, data is applied at once. Only the most
 * recent queued call survives. Each evaluated script reports back through showCallback, which
 * makes the view visible.
 */
package quiz.mathjax

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

@SuppressLint("SetJavaScriptEnabled")
class MathJaxWebView(
    context: Context,
    type : String = "description",
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WebView(context,attrs,defStyle)
{
    /**
     * A null imagePath marks data that came from setData; a non-null one, even blank, takes the
     * image path.
     */
    data class QueuedData(val mathJaxData: HashMap<String, String>, val imagePath: String?)

    var queuedMathJaxData: HashMap<String, String>? = null
    var queuedImagePath: String? = null
    var queuedData : QueuedData? = null
    /**
     * This is set only when the base page finishes loading and is never reset.
     */
    private var pageLoaded = false
    private val baseUrl : String = MathJaxScriptBuilder.getViewUrl(type)

    init {
        // Remote debugging of web contents is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.textZoom = 100
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Finish events for any other URL do not mark the page as loaded.
                if (url == baseUrl) {
                    pageLoaded = true
                    // A queued blank image path still goes through renderMathJax, which hides the
                    // image.
                    queuedData?.let {
                        it.imagePath?.let {
                            imagePath -> renderMathJax(it.mathJaxData, imagePath)
                        } ?: setMathJaxData(it.mathJaxData)
                    }
                    // Clearing the queue stops the same data from being replayed if the page
                    // finishes again.
                    queuedData = null;
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
        }
        loadUrl(baseUrl)
    }

    fun hideMathJax() {
        evaluateScript("hide();")
    }

    private fun renderMathJax(data: HashMap<String, String>, imagePath: String) {
        evaluateScript(MathJaxScriptBuilder.buildImageScript(data, imagePath))
    }

    private fun setMathJaxData(data: java.util.HashMap<String, String>) {
        evaluateScript(MathJaxScriptBuilder.buildTypesetScript(data))
    }

    fun renderOrQueueData(data: HashMap<String, String>, imagePath: String) {
        if (pageLoaded) {
            renderMathJax(data, imagePath)
        } else {
            // This overwrites any earlier queued data, so only the last call before load is
            // applied.
            queuedData = QueuedData(data, imagePath)
        }
    }
    fun setData(data: java.util.HashMap<String, String>) {
        if (pageLoaded) {
            setMathJaxData(data);
        } else {
            queuedData = QueuedData(data, null)
            queuedMathJaxData = data
        }
    }
    /**
     * The callback runs once the script has been evaluated, whatever value it returns.
     */
    private val showCallback = ValueCallback<String> { s ->
        visibility = View.VISIBLE
    }



    private fun evaluateScript(script: String) {
        evaluateJavascript(script,showCallback)
    }
}
