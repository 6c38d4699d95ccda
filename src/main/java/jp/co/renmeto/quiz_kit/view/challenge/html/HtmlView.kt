package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.util.AttributeSet

/**
 * 使い回せる HTML 表示の View (quiz.mathjax.HtmlViewCache が問題文・解答用に 1 つずつ持つ)
 */
open class HtmlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseHtmlWebView(context, attrs, defStyle)
