/*
 * Shows handwriting recognition candidates as a row of buttons behind one full-width
 * select-from-candidates button. Results that arrive while that button is visible are held in
 * pendingRecognitionResult; tapping the button hides it and replays the held list into the
 * candidate buttons. Tapping a candidate passes its text to didUserInputListener. reset returns
 * the view to its starting state: hidden, select button visible, nothing pending and all
 * candidates cleared.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources

class TegakiRecogonitionResultView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    interface CandidateSelectedListener {
        fun onCandidateSelected(characterString: String)
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val selectFromCandidatesButton: Button
    private val candidateButtons: List<Button>
    /**
     * Pixel height read once from resources and applied to the select button and to each candidate
     * button.
     */
    val buttonHeight: Int
    var didUserInputListener: CandidateSelectedListener? = null

    private fun notifyCandidateSelected(button: View) {
        // Forwards the tapped button's text; candidate buttons only ever show text copied from the
        // recognition list. No one is notified if no listener is set.
        didUserInputListener?.onCandidateSelected((button as Button).text as String)
    }

    private fun createStyledButton(context: Context): Button {
        val button = Button(context)
        button.setBackgroundResource(TegakiResources.drawable.qk_challenge_tegaki_recognition_result_view_button_background)
        button.setTextColor(ContextCompat.getColor(context, TegakiResources.color.qk_challenge_tegaki_recognition_result_view_button_text_color))
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_tegaki_recognition_result_view_button_textSize).toFloat())
        button.gravity = Gravity.CENTER
        button.setPadding(0, 0, 0, 0)
        return button
    }

    private fun onSelectButtonClick(button: View) {
        // Hiding the select button has to happen before the replay; otherwise setRecognitionResult
        // would store the list again instead of showing it.
        button.visibility = View.GONE
        pendingRecognitionResult?.let{
            setRecognitionResult(it)
        }
        // Cleared after the replay; if nothing was pending, the candidate buttons keep their
        // current state until the next result arrives.
        pendingRecognitionResult = null
    }

    fun createCandidateButton(context: Context): Button {
        val button = createStyledButton(context)
        button.setOnClickListener { button2 -> this.notifyCandidateSelected(button2) }
        return button
    }

    fun clearCandidates() {
        for (button in candidateButtons) {
            button.text = ""
            // INVISIBLE keeps each button's layout space, so the row does not reflow as candidates
            // come and go.
            button.visibility = View.INVISIBLE
        }
    }


    fun reset() {
        visibility = View.INVISIBLE
        // Dropping the pending list here means a result received before reset is never shown after
        // the next select tap.
        pendingRecognitionResult = null
        selectFromCandidatesButton.visibility = View.VISIBLE
        clearCandidates()
    }

    private var pendingRecognitionResult: List<String>? = null

    fun setRecognitionResult(characters: List<String>) {
        // 表示前に「候補から選ぶ」選択をユーザーが行うまではそのまま待ち続ける
        if (selectFromCandidatesButton.visibility == View.VISIBLE) {
            pendingRecognitionResult = characters
            return
        }
        // Shows at most as many candidates as there are buttons. With 5 buttons, 7 results fill
        // all 5, while 2 results fill 2 and leave 3 invisible.
        val count = Math.min(characters.size, candidateButtons.size)
        for (i in 0 until count) {
            val button = candidateButtons[i]
            button.text = characters[i]
            button.visibility = View.VISIBLE
        }
        // Hides buttons still holding candidates from an earlier, longer result.
        for (i in count until candidateButtons.size) {
            val button2 = candidateButtons[i]
            button2.visibility = View.INVISIBLE
        }
    }
    init {
        val resources = context.resources
        buttonHeight = resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_tegaki_recognition_result_view_button_layoutHeight)
        val button = createStyledButton(context)
        button.setText(TegakiResources.string.qk_tegaki_recognition_select_from_candidate_characters)
        button.setOnClickListener { button2 -> this.onSelectButtonClick(button2) }
        // A width of -1 is MATCH_PARENT, so the select button spans the row.
        addView(button, LayoutParams(-1, buttonHeight))
        selectFromCandidatesButton = button
        // 10 is only the initial capacity; the number of buttons comes from maxRecognitionCount.
        val arrayList = ArrayList<Button>(10)
        for (i in 0 until TegakiRecognitionLevel.maxRecognitionCount()) {
            val button3 = createCandidateButton(context)
            // Zero width with weight 1 splits the row equally among the candidates; every button
            // except the last gets a right margin.
            val layoutParams = LayoutParams(0, buttonHeight, 1.0f)
            if (i != TegakiRecognitionLevel.maxRecognitionCount() -1) {
                layoutParams.rightMargin = resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_tegaki_recognition_result_view_button_margin)
            }
            addView(button3, layoutParams)
            arrayList.add(button3)
        }
        candidateButtons = arrayList
        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        // Starts hidden, as after reset; nothing in this class makes the view visible again, so
        // its owner has to show it.
        visibility = View.INVISIBLE
    }
}
