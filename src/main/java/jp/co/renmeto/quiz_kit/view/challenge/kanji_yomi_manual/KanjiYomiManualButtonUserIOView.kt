/*
 * Runs an answer board for reading kanji. The player taps input tiles laid out in a grid, and each
 * tap fills the first free output slot in order. The answer button joins the filled slots' titles
 * and scores them. selectedInputButtons records the taps in order so the clear button can undo
 * them one at a time from the end, and hintIndex counts the hints given. setQuestionWithChallenge
 * resets all of this state for each new question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.button.BitmapInputButton
import jp.co.renmeto.quiz_kit.view.challenge.button.BitmapOutputButton
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonBoardView
import jp.co.renmeto.quiz_kit.view.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.view.challenge.button.OutputButton
import launcher.ActivityLauncher

internal class KanjiYomiManualButtonUserIOView(context: Context, attrs: AttributeSet) : ButtonBoardView(context, attrs) {
    // MARK: - Properties
    private val mOutputButtonLayout by lazy { findViewById<LinearLayout>(R.id.qk_challenge_question_user_output_button_layout) }
    private val mInputButtonLayout by lazy { findViewById<LinearLayout>(R.id.qk_challenge_question_user_input_button_layout) }
    private val mClearButton by lazy { findViewById<Button>(R.id.qk_challenge_question_clear_button) }
    private val mHintButton by lazy { findViewById<Button>(R.id.qk_challenge_question_hint_button) }
    private val mAnswerButton by lazy { findViewById<Button>(R.id.qk_challenge_question_answer_button) }
    /**
     * Input tiles in the order they were tapped. resetButtons removes the last one, so this order
     * must match the order the output slots were filled.
     */
    private var selectedInputButtons: MutableList<InputButton> = ArrayList()
    /**
     * Number of hints shown for the current question. It indexes into the answer's characters and
     * is set back to 0 by setQuestionWithChallenge.
     */
    private var hintIndex = 0
    private val mMessageImage by lazy { findViewById<ImageView>(R.id.qk_challenge_question_message_image) }
    /**
     * Input tile side in pixels: the display width is split into iCol columns, then scaled by 0.9.
     * For example, width 1080 with iCol 6 gives 1080 / 6 = 180, then 162. The integer division
     * runs before the scaling. The value is computed once, on first use.
     */
    val defaultButtonSize: Int by lazy {
        val x = owner?.challengeActivity?.let {
            ActivityLauncher.getDisplaySize(it.windowManager).x
        } ?: DisplayUtils.dpToPx(48)
        (x / iCol * 0.9).toInt()
    }
    private val buttonSize get() = defaultButtonSize

    // MARK: - Initializers

    init {
        randomizeCandidate = false
    }

    // MARK: - Private Methods
    private fun showHint() {
        val question = question ?: return
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_hint)
        // Until every answer character has been shown, the hint reveals the character at
        // hintIndex, numbered from 1 in the text. After that, each further tap shows the full
        // answer. For an answer of length 3, taps 1 to 3 show characters 1 to 3 and tap 4 shows
        // the whole answer.
        val message = if (hintIndex < question.answer.length) {
            "${hintIndex + 1}文字目は「${question.answer[hintIndex]}」！"
        } else {
            "答えは「${question.answer}」！！"
        }
        hintIndex++
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.qk_ok, null)
        dialog.show()
    }

    /**
     * Puts the tapped tile into the first available output slot, scanning from the start. The
     * return stops after one slot. If no slot is available, the tap changes nothing and the tile
     * stays enabled.
     */
    override fun selectInputButton(buttonView: InputButton) {
        clearInputResultEffect()
        outputButtons.forEach { outputButton ->
            if (outputButton.isAvailable()) {
                selectedInputButtons.add(buttonView)
                buttonView.setEnabled(false)
                outputButton.setVisibility(View.VISIBLE)
                buttonView.setOutputButton(outputButton)
                return
            }
        }
    }

    // MARK: - Public Methods
    override fun checkAnswer() {
        val question = question ?: return
        // Empty output slots are skipped, so the answer string is built from the filled slots'
        // titles in slot order.
        val keys = ArrayList<String>(outputButtons.size)
        outputButtons.forEach { outputButton ->
            val inputButton = outputButton.inputButton
            if (inputButton != null) {
                keys.add(inputButton.buttonTitle)
            }
        }
        val answerStr = question.buildAnswer(keys)
        val result = question.answerForString(answerStr)
        super.showResult(UserAnswer(question, result, answerStr))
    }

    // MARK: - Override Methods
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Skips layout until both lists hold their expected counts, which keeps
        // inputButtons[index] below in range.
        if ((inputButtons.size == iNumOfButtons) && (outputButtons.size == oNumOfButtons)) {
            val size = buttonSize
            // Gaps are 5% of the tile side, with one gap before each tile and one after the last.
            // For example, size 100 with iCol 4 gives 4 * 100 + 5 * 5 = 425.
            val spacing = (size * 0.05).toInt()
            val fullWidth = iCol * size + (iCol + 1) * spacing
            val fullHeight = iRow * size + (iRow + 1) * spacing
            // Centres the grid in the input layout. With width 500 and fullWidth 425, the left
            // padding is 37, so the second column starts at 37 + 100 + 10 = 147.
            val paddingLeft = (mInputButtonLayout.width - fullWidth) / 2
            val paddingTop = (mInputButtonLayout.height - fullHeight) / 2
            var index = 0
            for (row in 0 until iRow) {
                val top = paddingTop + size * row + spacing * (row+1)
                for (col in 0 until iCol) {
                    val frame = DisplayUtils.makeRect(
                        paddingLeft + size * col + spacing * (col+1),
                        top,
                        size,
                        size
                    )
                    // Tiles are placed row by row, so index equals row * iCol + col.
                    val inputButton = inputButtons[index] as InputButton
                    inputButton.setRectAndLayout(frame)
                    index++
                }
            }
        }
    }

    override fun resetButtons() {
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_cancel)
        // Undo step: walking from the end, it hides the last visible output slot, then re-enables
        // the most recently tapped tile. Each call undoes one slot and one tile.
        for (i in outputButtons.size-1 downTo 0) {
            val outputButton = outputButtons[i]
            if (outputButton.getVisibility() == View.VISIBLE) {
                outputButton.inputButton = null
                outputButton.setVisibility(View.GONE)
                break
            }
        }
        if (selectedInputButtons.isNotEmpty()) {
            val inputButton = selectedInputButtons.last()
            inputButton.setOutputButton(null)
            inputButton.setEnabled(true)
            selectedInputButtons.remove(inputButton)
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        // On the last question, the message image shows for 800 ms and is then hidden on the main
        // thread.
        if (challenge.isLastQuestion) {
            mMessageImage.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                { mMessageImage.visibility = View.GONE },
                800L)
        }
        // Clears everything left from the previous question: all tiles enabled, no selections, and
        // every output slot hidden and disabled.
        inputButtons.forEach { it.setEnabled(true) }
        selectedInputButtons.clear()
        outputButtons.forEach {
            it.setInputEnabled(true)
            it.setEnabled(false)
            it.setVisibility(View.GONE)
        }
        hintIndex = 0
    }

    override fun createInputButtons(): List<InputButton> {
        val buttons = ArrayList<InputButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val button = BitmapInputButton(context, null)
            button.owner = this
            mInputButtonLayout.addView(button)
            buttons.add(button)
        }
        // The clear, hint and answer listeners are attached here, so they exist only once the
        // input buttons have been created.
        mClearButton.setOnClickListener {
            resetButtons()
        }
        mHintButton.setOnClickListener {
            showHint()
        }
        mAnswerButton.setOnClickListener {
            checkAnswer()
        }
        return buttons
    }

    override fun createOutputButtons(): List<OutputButton> {
        // Output slots are half the input tile size; for example, 162 px tiles give 81 px slots.
        val size = buttonSize / 2
        val buttons = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val button = BitmapOutputButton(context, null)
            mOutputButtonLayout.addView(button, size, size)
            buttons.add(button)
        }
        return buttons
    }

}
