/*
 * Positions square output buttons in a fixed grid in the top half of the view, and the same number
 * of square input buttons in the bottom half, with a strip of fixed height between the halves. The
 * create methods build the buttons and add each one as a child view. onLayout returns early until
 * both button lists reach their expected counts. Once they do, it places each output and input
 * pair at the same grid cell and refreshes the answer length bars. A boolean resource chooses
 * whether gradient bars or the base class's bars are created.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils

class QuestionButtonFixedUserIOView : ButtonBoardView {

    /**
     * Height in pixels of the middle strip, read once in the constructor and subtracted before the
     * rest is split into the two areas.
     */
    private val centerLayoutHeight: Int
    /**
     * Set from a boolean resource in the constructor; createAnswerLengthBarViews checks it.
     */
    private var hasAnswerLengthBars = false

    /*
     * Event Handlers
     */

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // buttons not initialized yet
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            // Until both lists hold the expected counts, the indexed lookups below could go out of
            // range, so layout is skipped.
            return
        }

        val w = r - l
        val buttonHeight = DisplayUtils.scaleWidthRatio(context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height))
        // The height left after the strip is shared equally, e.g. b - t = 1000 and a strip of 100
        // gives 450 for each area.
        val layoutHeight = (b - t - centerLayoutHeight) / 2

        val oAreaRect = DisplayUtils.makeRect(0, 0, w, layoutHeight)
        // The input area starts below the output area plus the strip: with a height of 450 and a
        // strip of 100 its top is 550.
        val iAreaRect = DisplayUtils.makeRect(0, oAreaRect.bottom + centerLayoutHeight, w, layoutHeight)

        val col = iCol
        val row = iRow

        // The gap is the same between columns and at both edges, e.g. w = 1000, col = 4 and
        // buttonHeight = 200 give (1000 - 800) / 5 = 40.
        val marginX = (w - col * buttonHeight) / (col + 1)
        val marginY = (layoutHeight - row * buttonHeight) / (row + 1)

        for (j in 0 until row) {
            for (i in 0 until col) {
                // Row-major index: the input grid's iCol/iRow also drive the output grid, so one
                // index picks an output and input button at matching cells.
                val index = col * j + i
                val oRect = DisplayUtils.makeRect(
                        oAreaRect.left + marginX * (i + 1) + buttonHeight * i,
                        oAreaRect.top + marginY * (j + 1) + buttonHeight * j,
                        buttonHeight,
                        buttonHeight)
                val iRect = DisplayUtils.makeRect(
                        iAreaRect.left + marginX * (i + 1) + buttonHeight * i,
                        iAreaRect.top + marginY * (j + 1) + buttonHeight * j,
                        buttonHeight,
                        buttonHeight)

                val hoButton = outputButtons[index]
                val hiButton = inputButtons[index]

                hoButton.setRectAndLayout(oRect)
                hiButton.setRectAndLayout(iRect)
            }
        }

        // The bars follow the normalized answer's length, or 0 when no question is set.
        if (question != null) {
            updateAnswerLengthBars(question!!.normalizedAnswer.length)
        } else {
            updateAnswerLengthBars(0)
        }
    }

    /*
     * ButtonBoardView Implements
     */

    override fun createOutputButtons(): List<OutputButton> {
        val ubs = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val b = BitmapOutputButton(context, null)
            addView(b)
            ubs.add(b)
        }
        return ubs
    }

    override fun createInputButtons(): List<ChoiceButton> {
        val xbs = ArrayList<ChoiceButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val b = BitmapInputButton(context, null)
            b.owner = this
            addView(b)
            xbs.add(b)
        }
        return xbs
    }

    override fun createAnswerLengthBarViews(): List<View> {
        if (!hasAnswerLengthBars) {
            return super.createAnswerLengthBarViews()
        }

        val snakeBarViews = ArrayList<View>(oRow)

        // Uses the style's primary colour when qkStyle is present, otherwise blue.
        val color = qkStyle?.let { ContextCompat.getColor(context, it.primaryColorResID) } ?: Color.BLUE
        // One drawable, fading from the colour to white and back, is shared by every bar.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, Color.WHITE, color))

        // Builds one bar per output row.
        for (i in 0 until oRow) {
            val v = View(context)
            v.background = drawable
            addView(v)

            snakeBarViews.add(v)
        }

        return snakeBarViews
    }

    /*
     * Instance Life Cycle
     */

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        answerToMaru = true

        centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        hasAnswerLengthBars = context.resources.getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars)
    }
}
