package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.util.AttributeSet

/**
 * 解答 (正解、解説) や HTML の選択肢を表示する View
 */
class HtmlAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HtmlView(context, attrs, defStyle)
