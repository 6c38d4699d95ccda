package layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * レイアウト XML から生成するカスタムViewの基底クラス
 */
open class BaseLayoutView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle)
