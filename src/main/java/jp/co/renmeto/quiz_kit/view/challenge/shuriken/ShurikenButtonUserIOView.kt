/*
 * Lays out a shuriken answer board with output buttons in a grid on the upper half, an index strip
 * of indexHeight in the middle and input buttons in the same grid on the lower half. Input buttons
 * are created as BitmapInputButton children owned by this board, while output buttons are created
 * as InputButtonView objects. Layout is skipped until both button lists hold their expected
 * counts. Output state updates and input result effects do nothing here.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shuriken

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.button.BitmapInputButton
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonBoardView
import jp.co.renmeto.quiz_kit.view.challenge.button.ChoiceButton
import jp.co.renmeto.quiz_kit.view.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.view.challenge.button.InputButtonView
import jp.co.renmeto.quiz_kit.view.challenge.button.OutputButton

/**
 * 手裏剣のユーザー入出力ボタンに関する情報を保持するView
 *
 */
class ShurikenButtonUserIOView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ButtonBoardView(context, attrs, defStyle) {
    /**
     * Height reserved between the two halves for the index display.
     */
    val indexHeight: Int

    /**
     * 出力ボタンのデフォルトの行数
     */
    val defaultORow: Int = 2

    /**
     * 入力ボタンのデフォルトの行数
     */
    val defaultIRow: Int = 2

    /**
     * 出力ボタンのデフォルトの列数
     */
    val defaultOCol: Int = 5

    /**
     * 入力ボタンのデフォルトの列数
     */
    val defaultICol: Int = 5

    init {
        indexHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height)
        answerToMaru = true
    }

    override fun updateOutputStates() {
        // now do nothing
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The grids are placed only after both button lists are filled, which keeps the index
        // lookups below in range.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        val boardWidth = right - left
        val itemSize = DisplayUtils.scaleWidthRatio(context.resources.getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height))
        // For example, a 500 px tall board with a 60 px index strip gives each half 220 px.
        val rowHeight = (bottom - top - indexHeight) / 2

        // 上半分に出力ボタン、インデックス表示を挟んで下半分に入力ボタンを並べる
        val upRect = DisplayUtils.makeRect(0, 0, boardWidth, rowHeight)
        val downRect = DisplayUtils.makeRect(0, upRect.bottom + indexHeight, boardWidth, rowHeight)
        // Gaps are equal, with one at each edge: 500 px across, 5 columns of 80 px items gives
        // (500 - 400) / 6 = 16 px.
        val colMargin = (boardWidth - iCol * itemSize) / (iCol + 1)
        val rowMargin = (rowHeight - iRow * itemSize) / (iRow + 1)
        for (row in 0 until iRow) {
            for (col in 0 until iCol) {
                // Both grids use the input row and column counts, so each list must hold at least
                // iRow * iCol buttons.
                val index = row * iCol + col
                val outputButtonRect = DisplayUtils.makeRect(upRect.left + (col + 1) * colMargin + col * itemSize, upRect.top + (row + 1) * rowMargin + row * itemSize, itemSize, itemSize)
                val inputButtonRect = DisplayUtils.makeRect(downRect.left + (col + 1) * colMargin + col * itemSize, downRect.top + (row + 1) * rowMargin + row * itemSize, itemSize, itemSize)
                (outputButtons[index] as OutputButton).setRectAndLayout(outputButtonRect)
                (inputButtons[index] as InputButton).setRectAndLayout(inputButtonRect)
            }
        }
    }

    override fun clearInputResultEffect() {
        // now does nothing
    }

    override fun createInputButtons(): ArrayList<ChoiceButton> {
        val inputButtons = ArrayList<ChoiceButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            // Each input button gets this board as its owner before it is added as a child view.
            val button: ChoiceButton = BitmapInputButton(context, null)
            button.owner = this
            addView(button)
            inputButtons.add(button)
        }
        return inputButtons
    }

    override fun createOutputButtons(): ArrayList<InputButtonView> {
        val outputButtons = ArrayList<InputButtonView>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            // These output views are not added as children here and get no owner.
            outputButtons.add(InputButtonView(context))
        }
        return outputButtons
    }
}
