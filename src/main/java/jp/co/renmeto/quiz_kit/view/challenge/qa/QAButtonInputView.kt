/*
 * A ViewGroup that builds a fixed grid of ten buttons, 5 columns by 2 rows, when constructed and
 * positions them itself in onLayout. Every button gets the same size from dimension resources, and
 * the leftover width and height are split into equal gaps around them. buttonViews lists the
 * buttons in row-major order, so indices 0..4 are the top row and 5..9 the bottom row.
 */
package jp.co.renmeto.quiz_kit.view.challenge.qa

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import jp.co.renmeto.quiz_kit.R

open class QAButtonInputView
/**
 * constructor
 *
 * @param context the context
 * @param attrs   attributes
 */
(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val columns = 5

    private val rows = 2

    val buttonViews: List<Button>

    init {
        // columns and rows are declared above this block, so they are already set when
        // createButtons runs; moving them below init would leave both at zero and create no
        // buttons.
        this.buttonViews = createButtons()
    }


    // region Create views
    // -------------------------------------------------------------------------------
    private fun createButtons(): List<Button> {
        val views = ArrayList<Button>()
        val buttonCount = columns * rows
        for (i in 0 until buttonCount) {
            val buttonView = Button(this.context)
            QAU.styleButton(buttonView, R.dimen.qk_qa_icon_textSize)
            // 追加
            addView(buttonView)
            views.add(buttonView)
        }
        return views
    }

    // endregion

    // region View layout
    // -------------------------------------------------------------------------------
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // When the bounds are unchanged the buttons keep their earlier positions.
        if (!changed) {
            return
        }
        // レイアウトパラメータ
        val viewWidth = this.context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_width)
        val viewHeight = this.context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_height)
        // アイテムの間隔
        val spaceWidth = (right - left - viewWidth * columns) / (columns + 1)
        val spaceHeight = (bottom - top - viewHeight * rows) / (rows + 1)
        // 座標
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val x = column * viewWidth + (column + 1) * spaceWidth
                val y = row * viewHeight + (row + 1) * spaceHeight
                // Row-major index, so row 1, column 2 maps to button 7.
                val index = row * columns + column
                buttonViews[index].layout(x, y, x + viewWidth, y + viewHeight)
            }
        }
    }
    // endregion
}
