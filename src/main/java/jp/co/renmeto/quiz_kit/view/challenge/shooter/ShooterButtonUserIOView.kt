/*
 * Lays out the shooter challenge's button board. Input buttons are scattered in rows over a
 * candidate area, and output buttons flow in lines across an output area. onLayout only measures
 * these two areas from the view's size and places no children. setQuestionWithChallenge and
 * onOutputChanged then read those areas and position each button through setRectAndLayout. Those
 * two therefore depend on a layout pass having run first. onChallengeStart sets the minimum output
 * width that onOutputChanged uses.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import geometry.centerOffset
import layout.CharacterSplitter

import java.util.Collections
import java.util.Comparator

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.util.ScreenType
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonBoardView
import jp.co.renmeto.quiz_kit.view.challenge.button.ChoiceButton
import jp.co.renmeto.quiz_kit.view.challenge.button.OutputButton

import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class ShooterButtonUserIOView(context: Context, attrs: AttributeSet) : ButtonBoardView(context, attrs), ShooterUserIOInterface {
    override fun createInputButtons(): List<ChoiceButton> {
        val result = mutableListOf<ChoiceButton>()
        for (i in 0 until iNumOfButtons) {
            result.add(ShooterUserInputButton(context, null).also {
                it.owner = this
            })
        }
        // Children are added in reverse, so the first created button is added last and is drawn
        // above the others. The returned list keeps creation order.
        result.asReversed().forEach {
            addView(it as ShooterUserInputButton)
        }
        return result
    }

    override fun createOutputButtons(): List<ShooterOutputButtonView> {
        return mutableListOf<ShooterOutputButtonView>().apply {
            for (i in 0 until oNumOfButtons) {
                add(ShooterOutputButtonView(context, null).also { addView(it) })
            }
        }
    }

    private var minButtonWidth: Int = 0
    private val candidateArea = Rect(0, 0, 0, 0)
    private val outputArea = Rect(0, 0, 0, 0)

    /**
     * Every output button gets this one fixed height.
     */
    private val outputButtonHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)

    init {
        answerToMaru = false
    }

    override fun onOutputChanged() {
        // Collections.sort is stable, so buttons linked to an input button move to the front and
        // keep their relative order.
        Collections.sort(outputButtons, inputFirstComparator)
        val paddingX = DisplayUtils.dpToPx(2)
        var x = outputArea.left
        var y = outputArea.top
        outputButtons.forEach {
            val rect = it.rect
            rect.offsetTo(x, y)
            // The width is the larger of minButtonWidth and the button's hitTest result.
            CharacterSplitter.setBounds(rect, x, y, max(minButtonWidth, it.hitTest(0, outputButtonHeight)), outputButtonHeight)

            // Wrap: with an area spanning 0..300 and widths of 120, buttons sit at x = 0, 122 and
            // 244. The third would end at 364, so it moves to x = 0 on the next line, 2dp below.
            if(rect.right > outputArea.right){
                x = outputArea.left
                y = rect.bottom + paddingX
                rect.offsetTo(x, y)
            }
            it.setRectAndLayout(rect)
            // x advances only after any wrap, so a wrapped button starts the new line.
            x += rect.width() + paddingX
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        super<ButtonBoardView>.onChallengeStart(challenge)
        // WORD questions use a 25dp minimum for output buttons; every other type uses 50dp.
        minButtonWidth = DisplayUtils.dpToPx(if (challenge.quizCategory.questionType == QuestionType.WORD) 25 else 50)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val sizeX = r - l
        val sizeY = b - t

        CharacterSplitter.setBounds(outputArea, DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), sizeX - DisplayUtils.dpToPx(10), (sizeY * 0.3).toInt())
        CharacterSplitter.setBounds(candidateArea, 0, (sizeY * 0.2).toInt(), sizeX, (sizeY * 0.8).toInt())
    }

    companion object {
        const val MAX_BUTTONS = 8
        /**
         * The comparator holds no state, so one instance is shared by every board.
         */
        private var inputFirstComparator = InputFirstComparator()
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super<ButtonBoardView>.setQuestionWithChallenge(challenge)

        val candidateChoices = question?.candidateStrings ?: listOf()

        val maxColumns = min(candidateChoices.size, MAX_BUTTONS / 2)

        // TODO:Hard coded value
        val maxColumnsForMaxChoices = if (candidateChoices.size == 4) 2 else maxColumns
        // Columns are capped at MAX_BUTTONS / 2 = 4. Four candidates are forced into 2 columns and
        // five into 3; for example, six candidates get 4.
        val maxColumnsForMaxChoices5 = if (candidateChoices.size == 5) 3 else maxColumnsForMaxChoices

        val contentWidths = mutableListOf<ShooterInputSlot>()
        val rowWidths = mutableListOf<Int>()
        val candidateAreaLeft = candidateArea.left
        val candidateAreaTop = candidateArea.top
        val candidateAreaWidth = candidateArea.width()

        // Content width.
        val minButtonWidth = DisplayUtils.scaleWidthPx(60)

        // Buttons with blank titles are left out, so they keep whatever rect they already had.
        inputButtons.forEach {
            if (!it.buttonTitle.isBlank()) {
                contentWidths.add(ShooterInputSlot(it, minButtonWidth))
            }
        }

        // Determine row width & row index & rowCount.
        var rowCount = 0
        var rowWidth = 0
        var rowWidthCount = 0
        contentWidths.forEach { rect ->
            val w = rect.minWidth

            // A row closes when it reaches the column limit or when the next button would pass the
            // area width plus 10px. Its leftover width is split into (columns + 1) gaps. Example:
            // width 1000 with three 200px buttons leaves 400 / 4 = 100.
            if (rowWidthCount == maxColumnsForMaxChoices5 || w + rowWidth > (candidateAreaWidth + 10)) {
                rowCount++
                rowWidths.add((candidateArea.width() - rowWidth) / (rowWidthCount + 1))
                rowWidthCount = 0
                rowWidth = 0
            }

            // offsetX holds the row index and offsetY holds the column index within that row.
            rect.offsetX = rowCount
            rect.offsetY = rowWidthCount
            CharacterSplitter.setBounds(rect.bounds, candidateAreaLeft + rowWidth, candidateAreaTop, rect.minWidth, rowCount)
            rowWidth += rect.minWidth
            rowWidthCount++
        }
        // The open row's gap is added here, so rowWidths has one entry per row, indexed by
        // offsetX.
        rowWidths.add((candidateArea.width() - rowWidth) / (rowWidthCount + 1))

        // Layout constants.
        val is2K = DisplayUtils.screenType1 == ScreenType.NORMAL && (rowCount >= 3)

        // With a NORMAL screen and four or more rows, each row is one third of the area height and
        // rows step 30dp closer. Otherwise the height is split evenly; for example, 900px over two
        // rows gives 450.
        val maxHeight = if (is2K) candidateArea.height() / 3 else candidateArea.height() / (rowCount + 1)
        val maxHeight2k = maxHeight - if (is2K) DisplayUtils.dpToPx(30) else 0
        val moveMax = DisplayUtils.dpToPx(10)
        val moveMax2 = DisplayUtils.dpToPx(20)

        contentWidths.forEach {
            val rowwidth = rowWidths[it.offsetX]

            val contentRect = it.bounds
            // The vertical shift is row index × step minus a random 0..9dp on the first row, or
            // 0..19dp on later rows. It is drawn again on every call.
            contentRect.offset(centerOffset(rowwidth * (it.offsetY + 1), rowwidth / 2), (maxHeight2k * it.offsetX) - Random.nextInt(if (it.offsetX == 0) moveMax else moveMax2))
            // The bottom uses the full maxHeight, not the reduced step, so on the is2K path rows
            // overlap by 30dp.
            contentRect.bottom = contentRect.top + maxHeight

            it.inputButton.setRectAndLayout(contentRect)
        }
    }

    class InputFirstComparator : Comparator<OutputButton> {
        override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
            return compareInputButtons(lhs, rhs)
        }

        fun compareInputButtons(lhs: OutputButton, rhs: OutputButton): Int {
            // Only the presence of an input button is compared; returning 0 for all other pairs
            // leaves their order to the stable sort.
            return if (lhs.inputButton != null && rhs.inputButton == null) {
                -1
            } else if (rhs.inputButton != null && lhs.inputButton == null) {
                1
            } else {
                0
            }
        }
    }
}
