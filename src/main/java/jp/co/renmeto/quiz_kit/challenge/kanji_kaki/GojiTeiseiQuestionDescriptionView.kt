/*
 * Shows a question's description as a grid of tappable character buttons so the player can pick
 * one character. Setting question splits the description with CharacterSplitter and reuses or
 * lazily creates one button per character. The character equal to description2 is marked MARU and
 * every other one BATSU, and buttons left over from a longer earlier question are hidden. A tap
 * disables the view and all its buttons, notifies the listener, and for a MARU pick remembers that
 * button so setCharacter can later write the user's input into it. Setting a new question
 * re-enables the view and clears the remembered button.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import layout.CharacterSplitter

/**
 * 問題（語句・文章）表示View
 */
class GojiTeiseiQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): QuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Buttons created so far, in index order. The list only grows; entries beyond the current
     * description are hidden, not removed.
     */
    val characterButtons: MutableList<KanjiAnswerButton>
    private val characterArrayViewLayout: GridLayout
    val buttonSizeDimen: Int
    val colCount: Int
    val rowCount: Int

    interface OnCharacterSelectedListener {
        fun onCharacterSelected(question: Question, answerKind: AnswerKind, character: String)
    }

    private var onCharacterSelectedListener: OnCharacterSelectedListener? = null

    init {
        colCount = context.resources.getInteger(TegakiResources.integer.qk_challenge_goji_teisei_question_description_col_count)
        rowCount = context.resources.getInteger(TegakiResources.integer.qk_challenge_goji_teisei_question_description_row_count)
        // Only a capacity hint. getCharacterButton still appends buttons past colCount * rowCount
        // when a description is longer.
        characterButtons = ArrayList(colCount * rowCount)
        this.buttonSizeDimen = KanjiAnswerButton.scaleSize(resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_goji_teisei_question_character_button_size))
        this.characterArrayViewLayout = GridLayout(context).apply {
            columnCount = colCount
            rowCount = this@GojiTeiseiQuestionDescriptionView.rowCount
        }
        val indexViewHeight = context.resources.getDimensionPixelSize(TegakiResources.dimen.qk_challenge_goji_teisei_question_index_layout_height)
        gravity = Gravity.CENTER
        // The top padding reserves the index strip's height above the grid.
        setPadding(0, indexViewHeight, 0, 0)
        addView(characterArrayViewLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns the existing button at index, or creates and appends a new one. Creation assumes
     * index equals characterButtons.size, which holds because the question setter asks in
     * ascending order from 0. Placement is row-major: with colCount 5, index 7 lands in column 2,
     * row 1.
     */
    private fun getCharacterButton(index: Int): KanjiAnswerButton {
        if(index < characterButtons.size) {
            return characterButtons[index]
        }
        val colIndex = index % colCount
        val rowIndex = index / colCount
        val result = KanjiAnswerButton(context).apply {
            layoutParams = GridLayout.LayoutParams().apply {
                width = buttonSizeDimen
                height = buttonSizeDimen
                columnSpec = GridLayout.spec(colIndex)
                rowSpec = GridLayout.spec(rowIndex)
            }
            setOnClickListener {
                onButtonClicked(this@GojiTeiseiQuestionDescriptionView, this, it)
            }
            characterArrayViewLayout.addView(this)
        }
        characterButtons.add(result)
        return result
    }

    /**
     * The view is disabled before the listener runs, so a second tap is not accepted. The MARU
     * sound and the remembered button are only set when a listener is registered.
     */
    private fun onButtonClicked(owner: GojiTeiseiQuestionDescriptionView, button: KanjiAnswerButton, view: View) {
        GR.shared.oggSoundPlayer.play(TegakiResources.raw.qk_app_button)
        owner.isEnabled = false
        button.isSelected = true
        if (owner.onCharacterSelectedListener != null) {
            owner.question?.also { question ->
                owner.onCharacterSelectedListener?.onCharacterSelected(question, button.answerKind, button.character)
            }
            if (button.answerKind == AnswerKind.MARU) {
                // 正解ボタンを記憶
                GR.shared.oggSoundPlayer.play(TegakiResources.raw.qk_challenge_question_user_input_answer_maru)
                owner.answerMaruCharacterButton = button
            }
        }
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            isEnabled = true
            val text = value?.description
            // A null question or description gives an empty list, so the loop below hides every
            // button.
            val selectedCharacters = text?.let { CharacterSplitter.split(it) } ?: listOf()
            answerMaruCharacterButton = null // 正解ボタン選択リセット
            for (index in selectedCharacters.indices) {
                getCharacterButton(index).also { button ->
                    button.visibility = VISIBLE
                    button.isSelected = false
                    // Each character is compared to description2 as a string, so every character
                    // equal to it becomes MARU.
                    button.showAnswer(selectedCharacters[index], if (selectedCharacters[index] == value?.description2) {
                        AnswerKind.MARU
                    } else {
                        AnswerKind.BATSU
                    })
                }
            }
            // 多すぎるボタンは非表示
            if (characterButtons.size > selectedCharacters.size) {
                // INVISIBLE rather than GONE keeps the unused cells' space, so the grid does not
                // shift between questions.
                for (index in selectedCharacters.size..characterButtons.size-1) {
                    characterButtons[index].visibility = INVISIBLE
                }
            }
        }

    override fun drawContent(canvas: Canvas) {
        // nop
    }

    /**
     * The enabled state is pushed to each button, because the buttons handle their own clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (button in characterButtons) {
            button.isEnabled = enabled
        }
    }

    var answerMaruCharacterButton: KanjiAnswerButton? = null

    /**
     * Has no effect until a MARU button is tapped for the current question. A null character is
     * stored as an empty string.
     */
    fun setCharacter(character: String?) {
        answerMaruCharacterButton?.userInputCharacter = character ?: ""
    }

    /**
     * イベントリスナ
     */
    fun setOnCharacterSelectedListener(onCharacterSelectedListener: OnCharacterSelectedListener?) {
        this.onCharacterSelectedListener = onCharacterSelectedListener
    }
}
