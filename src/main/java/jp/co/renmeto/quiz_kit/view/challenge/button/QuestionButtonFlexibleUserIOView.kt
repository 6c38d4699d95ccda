/*
 * Flows buttons of varying width left to right in rows, wrapping to a new row when a button would
 * pass the right edge. onLayout must run first, because it sets buttonSize and the output and
 * input bounds that the other methods read. setQuestionWithChallenge flows the titled input
 * buttons in the lower area. onOutputChanged moves the output buttons that hold an input button to
 * the front of the list and flows them in the upper area. Buttons without a title are skipped and
 * keep their old rect.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import java.util.Collections
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.math.min
import layout.CharacterSplitter

class QuestionButtonFlexibleUserIOView : ButtonBoardView {
    /*
     * Instance Variable
     */

    private val maxRow: Int
    /**
     * Strip height between the two areas, subtracted before halving.
     */
    private val centerLayoutHeight: Int
    /**
     * Gap in pixels around and between buttons, and between wrapped rows.
     */
    private val padding: Int
    /**
     * Square button size from onLayout; it stays 0 before the first layout.
     */
    private var buttonSize: Int = 0

    /**
     * Replaced on every layout; both rects stay empty until then.
     */
    private var outputBounds = Rect(0, 0, 0, 0)
    private var inputBounds = Rect(0, 0, 0, 0)

    /**
     * Comparator for OutputButtons; orders buttons that have an input button first.
     */
    internal object InputButtonFirstComparator : Comparator<OutputButton> {
        // Returns 0 when both or neither button has an input button, and Collections.sort is
        // stable, so each group keeps its previous order.
        override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
            return if (lhs.inputButton != null && rhs.inputButton == null) {
                -1
            } else {
                if (rhs.inputButton != null && lhs.inputButton == null) 1 else 0
            }
        }
    }

    /*
     * View Event Handler Implements
     */

    override fun onOutputChanged() {
        // sort the current output buttons so that those with an input button come first
        Collections.sort(outputButtons, InputButtonFirstComparator)

        // layout all candidate buttons
        var x = outputBounds.left + padding
        var y = outputBounds.top + padding
        // Flows from the top-left corner plus padding, x moving right after each button.
        for (outButton in outputButtons) {
            val hitTest = outButton.hitTest(0, buttonSize)

            val buttonRect = outButton.rect
            CharacterSplitter.setBounds(buttonRect, x, y, hitTest, buttonSize)

            // wrap to the next line
            if (buttonRect.right > inputBounds.right) {
                x = inputBounds.left + padding
                // The new row starts padding below the button that overflowed, and that button
                // moves to the start of it.
                y = buttonRect.bottom + padding

                buttonRect.offsetTo(x, y)
            }
            outButton.setRectAndLayout(buttonRect)

            // Moves x past this button plus one gap; after a wrap this counts from the new row's
            // start.
            x += buttonRect.width() + padding
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t - centerLayoutHeight
        val layoutHeight = h / 2
        // Fits maxRow rows with padding around them, capped by qk_button_size, e.g. layoutHeight
        // 450, padding 10 and maxRow 3 give (450 - 40) / 3 = 136.
        buttonSize = min((layoutHeight - padding * (maxRow + 1)) / maxRow, context.resources
                .getDimensionPixelSize(R.dimen.qk_button_size))
        outputBounds = DisplayUtils.makeRect(0, 0, w, layoutHeight)
        inputBounds = DisplayUtils.makeRect(0, outputBounds.bottom + centerLayoutHeight, w, layoutHeight)
    }

    /*
     * ButtonBoardView Implements
     */

    override fun setQuestionWithChallenge(challenge: Challenge) {
        // The base setup runs before the loop reads each input button's buttonTitle and rect.
        super.setQuestionWithChallenge(challenge)
        // layout my buttons
        // input
        var x = inputBounds.left + padding
        var y = inputBounds.top + padding
        for (i_button in inputButtons) {
            // Skipped buttons keep their old rect and do not move x forward.
            if (i_button.buttonTitle.isBlank()) {
                // skip buttons without a title
                continue
            }
            val hitTest = i_button.hitTest(0, buttonSize)
            val buttonRect = i_button.rect
            CharacterSplitter.setBounds(buttonRect, x, y, hitTest, buttonSize)

            // wrap to the next line
            if (buttonRect.right > inputBounds.right) {
                x = inputBounds.left + padding
                y = buttonRect.bottom + padding

                buttonRect.offsetTo(x, y)
            }
            i_button.setRectAndLayout(buttonRect)

            x += buttonRect.width() + padding
        }

        // Asks the owner's view to redraw; nothing happens if owner or its view is null.
        owner?.view?.invalidate()
    }

    override fun createInputButtons(): List<ChoiceButton> {
        val xbs = ArrayList<ChoiceButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val b = ThemedChoiceButton(context, null)
            b.owner = this
            addView(b)
            xbs.add(b)
        }
        return xbs
    }

    override fun createOutputButtons(): ArrayList<OutputButton> {
        val ubs = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val b = ThemedOutputButton(context, null)
            // Output buttons here set isHiddenUninput to true; the fixed grid view leaves it
            // unchanged.
            b.isHiddenUninput = true
            addView(b)
            ubs.add(b)
        }
        return ubs
    }

    /*
     * Instance Life Cycle
     */

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        maxRow = context.resources.getInteger(R.integer.qk_challenge_button2_question_max_row)
        centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        padding = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        answerToMaru = false
    }
}
