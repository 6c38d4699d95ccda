/*
 * Keeps one process-wide view per slot key, so that the answer, description and numbered choice
 * views are reused rather than rebuilt each time they are needed. A view is created only on the
 * first request for its key, using the application context. Every later fetch first removes the
 * view from any earlier parent, so the caller can add it to a new layout. Web views are also made
 * invisible on each fetch and become visible again only when a script evaluated in them completes.
 */
package quiz.mathjax

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlView

object HtmlViewCache {

    private var htmlViews = mutableMapOf<String, HtmlView>()
    private var webViews = mutableMapOf<String, MathJaxWebView>()

    private fun getOrCreateHtmlView(context: Context, key: String): HtmlView {
        // Using the application context keeps a cached view from holding on to the activity that
        // first asked for it.
        return htmlViews.getOrPut(key) { HtmlView(context.applicationContext) }
            .also { it.detachFromParent() }
    }

    private fun getOrCreateWebView(context: Context, type: String, key: String): MathJaxWebView {
        // The type picks which local page a new web view loads and is ignored once the key exists;
        // the key alone decides reuse.
        return webViews.getOrPut(key) { MathJaxWebView(context.applicationContext, type) }
            .also {
                it.detachFromParent()
                it.visibility = View.INVISIBLE
            }
    }

    private fun View.detachFromParent() {
        // This assumes any parent is a ViewGroup and casts without checking.
        if (parent != null)
            (parent as ViewGroup).removeView(this)
    }

    fun getAnswerHtmlView(context: Context): HtmlView {
        return getOrCreateHtmlView(context, "answer")
    }

    fun getAnswerWebView(context: Context): MathJaxWebView {
        return getOrCreateWebView(context, "answer", "answer")
    }

    fun getChoiceWebView(context: Context, i: Int): MathJaxWebView {
        // Each index gets its own cached view, for example "choice0" and "choice1", while all of
        // them load the "choice" page.
        return getOrCreateWebView(context, "choice", "choice$i")
    }

    fun getDescriptionHtmlView(context: Context): HtmlView {
        return getOrCreateHtmlView(context, "description")
    }

    fun getDescriptionWebView(context: Context): MathJaxWebView {
        return getOrCreateWebView(context, "description", "description")
    }
}
