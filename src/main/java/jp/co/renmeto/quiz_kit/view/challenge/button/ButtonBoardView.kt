/*
 * Turns taps on input buttons into an answer. A tapped input button is bound to the first enabled
 * output button. The question joins the titles of the bound buttons into an answer string, which
 * is judged once enough outputs are filled. Subclasses supply the buttons and bar views, which are
 * created once in onChallengeStart; setQuestionWithChallenge then refills titles, enables as many
 * outputs as the answer has characters, and sizes the length bars. Follow-up actions (result
 * display, wrong-answer reset, output refresh) are posted on a main-thread Handler, and the flags
 * inputResultButtonEffect and answerPending stop effects and judgements from repeating.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import java.util.Collections
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.UserIOView
import app.resource.AppUtils

/**
 * 問題への回答入力をボタン操作で行う
 */
abstract class ButtonBoardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UserIOView {
    /** 入力結果のエフェクト表示中か否か */
    private var inputResultButtonEffect = false
    /** 入力結果のエフェクトを表示している output button */
    var effectingInputResultButtonView: OutputButton? = null

    override var question: Question? = null
    override var questionIndex = 0
    /** レイアウト用の列数 */
    var iCol: Int = 0
        private set
    /** レイアウト用の行数 */
    var iRow: Int = 0
        private set
    /** input button の個数（＝ iCol * iRow ） */
    var iNumOfButtons: Int = 0
        private set
    /** レイアウト用の列数 */
    var oCol: Int = 0
        private set
    /** レイアウト用の行数 */
    var oRow: Int = 0
        private set
    /** output button の個数（＝ oCol * oRow ） */
    var oNumOfButtons: Int = 0
        private set
    var qkStyle: QKStyle? = null
    /** この view を持つ QuestionContentViewHolder */
    var owner: QuestionContentViewHolder? = null
    /** 解答完了とみなす入力済み output button の個数（0 なら正解の文字数で判定） */
    var correctCandidateStringsCount = 0
    /**
     * Set once a complete answer is accepted for display, and cleared only by
     * setQuestionWithChallenge, so later taps on the same question cannot trigger a second
     * judgement.
     */
    private var answerPending = false
    /** input button をランダムに並び替えるか否か */
    protected var randomizeCandidate = true
    /** 入力ボタン */
    var inputButtons: List<InputButton> = emptyList()
    /** 出力ボタン */
    var outputButtons: List<OutputButton> = emptyList()
        private set

    /** 解答の長さを示すバー（output button の行ごと） */
    var answerLengthBarViews: List<View> = emptyList()
        private set
    /** 正解以外の解答を結果表示せずにリセットするか否か */
    var answerToMaru = true

    /** スレッドハンドラー */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 2 s after an input that cannot lead to the answer; selectInputButton and
     * deselectInputButton remove it, so a new tap cancels the pending refresh.
     */
    private val delayedReset: Runnable = Runnable {
        updateOutputStates()
    }

    /**
     * The output grid is given the same column and row resource values as the input grid until
     * setGridSize is called again.
     */
    init {
        setGridSize(
            iColCount = readICol(context),
            iRowCount = readIRow(context),
            oColCount = readICol(context),
            oRowCount = readIRow(context)
        )
    }

    fun setInputResultButtonEffect(value: Boolean) {
        inputResultButtonEffect = value
    }

    /**
     * 次の output button が未入力のものだけを有効にし、それより前は無効にする
     */
    open fun updateOutputStates() {
        // Runs at most once per effect: the flag stays set until clearInputResultEffect resets it
        // on the next tap.
        if (inputResultButtonEffect) return
        inputResultButtonEffect = true
        effectingInputResultButtonView = getLastOutputButton()

        // Example with 4 outputs, first two filled: index 0 has a filled next slot and is
        // disabled; index 1 has an empty next slot, so it is enabled and the method returns.
        outputButtons.forEachIndexed { index, view ->
            if (index < outputButtons.size - 1) {
                if (outputButtons[index + 1].inputButton == null) {
                    view.setOutputEnabled(true)
                    // This return leaves updateOutputStates itself, not just the lambda, so
                    // buttons after the enabled one keep their current state.
                    return
                }
                else {
                    view.setOutputEnabled(false)
                }
            }
            else {
                view.setOutputEnabled(false)
            }
        }
    }

    /**
     * 入力可能な最初の output button に input button を割り当て、解答を判定する
     */
    open fun selectInputButton(buttonView: InputButton) {
        clearInputResultEffect()
        // A new selection cancels any delayed refresh left from the previous input.
        mHandler.removeCallbacks(delayedReset)

        // Outputs are scanned in order, so the input lands in the lowest-index enabled slot; if
        // none is enabled, the tap binds nothing and no judgement runs.
        for (outputView in outputButtons) {
            if (outputView.isInputEnabled) {
                buttonView.setOutputButton(outputView)
                checkAnswer()
                break
            }
        }
    }

    fun deselectInputButton(buttonView: InputButton) {
        clearInputResultEffect()
        mHandler.removeCallbacks(delayedReset)
        buttonView.setOutputButton(null)
    }

    fun getLastOutputButton(): OutputButton? {
        var v: OutputButton? = null
        for (outputView in outputButtons) {
            // Returns the last filled button before the first empty slot; for filled, filled,
            // empty it is index 1, and it is null when the first slot is empty.
            if (outputView.inputButton == null) return v
            v = outputView
        }
        return v
    }

    /**
     * input button と output button の対応が変わったときに呼ばれる
     */
    open fun onOutputChanged() {}

    /**
     * 判定
     */
    open fun checkAnswer() {
        val currentQuestion = question ?: return
        // すでに解答判定中
        if (answerPending) return

        // Only outputs with a bound input contribute, in output order, so gaps are skipped rather
        // than filled with blanks.
        val parts: ArrayList<String> = ArrayList(outputButtons.size)
        for (outputView in outputButtons) {
            outputView.inputButton?.let {
                parts.add(it.buttonTitle)
            }
        }
        val answer = currentQuestion.buildAnswer(parts)
        // Nothing is judged while no input is bound.
        if (answer.isEmpty()) return

        if (isAnswerComplete(answer, parts)) {
            val answerKind = currentQuestion.answerForString(answer)
            // With answerToMaru on, a complete but non-MARU answer plays the batsu sound after 300
            // ms and clears every binding instead of showing a result.
            if (answerToMaru && answerKind != AnswerKind.MARU) {
                mHandler.postDelayed({
                    GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)
                    resetButtons()
                }, 300)
            } else {
                // Set before posting, so taps during the 200 ms delay cannot post a second result.
                answerPending = true
                mHandler.postDelayed({
                    val userAnswer = UserAnswer(currentQuestion, answerKind, "")
                    showResult(userAnswer)
                }, 200)
            }
        } else if (!currentQuestion.isAnswerContainString(answer)) {
            // Only a partial answer that no longer matches the start of any accepted answer
            // schedules the delayed output refresh.
            mHandler.postDelayed(delayedReset, 2000)
        }
    }

    protected fun readICol(context: Context): Int {
        val resources: Resources = context.getResources()
        return resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    protected fun readIRow(context: Context): Int {
        val resources: Resources = context.getResources()
        return resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)
    }

    private fun isAnswerComplete(answer: String, parts: ArrayList<String>): Boolean {
        // A positive count compares bound pieces, not characters; otherwise the answer must be at
        // least as long as normalizedAnswer, and a missing question counts as incomplete.
        return if (correctCandidateStringsCount > 0) {
            parts.size >= correctCandidateStringsCount
        } else {
            answer.length >= (question?.normalizedAnswer?.length ?: return false)
        }
    }

    abstract protected fun createInputButtons(): List<InputButton>
    abstract protected fun createOutputButtons(): List<OutputButton>
    protected open fun createAnswerLengthBarViews(): List<View> {
        return emptyList()
    }

    /**
     * 解答枠の表示範囲を更新する
     */
    fun updateAnswerLengthBars(answerLength: Int) {
        if (outputButtons.isEmpty()) return
        // Bars are laid out one per output row, so nothing is drawn unless their count matches
        // oRow.
        if (answerLengthBarViews.size != oRow) return

        if (answerLength == 0) {
            for (view in answerLengthBarViews) {
                view.visibility = INVISIBLE
            }
            return
        }
        // Example with oCol 5: answerLength 7 gives row 1 and 2 columns, so bar 0 spans outputs
        // 0–4 and bar 1 spans 5–6; answerLength 10 gives row 1 with numOfCols raised from 0 to 5.
        val col = oCol
        val row = (answerLength - 1) / col

        var numOfCols = answerLength % oCol
        if (numOfCols == 0) numOfCols = col

        for (index in 0 until row) {
            layoutAnswerBar(index, index * col, (index + 1) * col - 1)
        }

        if (numOfCols > 0) {
            val startCol = col * row
            layoutAnswerBar(row, startCol, startCol + numOfCols - 1)
        }

        // Bars below the last used row are hidden.
        for (index in row + 1 until answerLengthBarViews.size) {
            answerLengthBarViews[index].visibility = INVISIBLE
        }
    }

    private fun layoutAnswerBar(index: Int, startIndex: Int, endIndex: Int) {
        // The bar extends 4 dp past both outer buttons and is 8 dp tall, centred on the first
        // button's vertical middle.
        val space: Int = DisplayUtils.dpToPx(4)
        val view: View = answerLengthBarViews[index]
        val v1: OutputButton = outputButtons[startIndex]
        val v2: OutputButton = outputButtons[endIndex]
        val centerY: Int = v1.rect.top + (v1.rect.bottom - v1.rect.top) / 2
        view.layout(v1.rect.left - space, centerY - space, v2.rect.right + space, centerY + space)
        view.visibility = VISIBLE
    }

    /**
     * [UserIOView] 初回のみボタン類を生成する
     */
    override fun onChallengeStart(challenge: Challenge) {
        // Views are built only while inputButtons is empty. qkStyle and the bars are set before
        // the buttons so the creators can use them.
        if (inputButtons.isEmpty()) {
            this.qkStyle = challenge.quizCategory.qkStyle
            this.answerLengthBarViews = createAnswerLengthBarViews()
            this.inputButtons = createInputButtons()
            this.outputButtons = createOutputButtons()
        }
    }

    fun showResult(userAnswer: UserAnswer) {
        val owner: QuestionContentViewHolder = this.owner ?: return
        val activity: ChallengeActivity = owner.challengeActivity ?: return
        activity.showQuestionResult(userAnswer)
    }

    open fun clearInputResultEffect() {
        if (!inputResultButtonEffect) return
        inputResultButtonEffect = false

        for (view in outputButtons) {
            view.clearOutput()
        }
    }

    /**
     * Output links are cleared first; each input then drops its link, which resets its status and
     * spins it back.
     */
    open fun resetButtons() {
        for (view in outputButtons) {
            view.inputButton = null
        }
        for (button in inputButtons) {
            button.setOutputButton(null)
        }
        val owner: QuestionContentViewHolder = this.owner ?: return
        val v: View = owner.view ?: return
        v.invalidate()
    }

    /**
     * [override][UserIOView]
     */
    public override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        // The effect flag and pending flag are cleared for the new question before any buttons are
        // refilled.
        clearInputResultEffect()
        inputResultButtonEffect = false
        answerPending = false

        val currentQuestion: Question = question ?: return

        val correctAnswerString: String = currentQuestion.normalizedAnswer
        val candidateStrings: List<String> = currentQuestion.candidateStrings
        // Only as many candidates as there are input buttons are used. This count feeds the
        // correctCandidateStringsCount calculation: 8 candidates with description2 "3" give 5, and
        // a non-numeric or non-positive value gives 0.
        val choiceButtonCandidates: MutableList<String> =
            candidateStrings.take(inputButtons.size).toMutableList()

        // description2 が数値なら、候補数からその値を引いた数を correctCandidateStringsCount にセットする
        correctCandidateStringsCount =
            currentQuestion.description2.takeIf { Regex("^\\d+$").matches(it) }?.toIntOrNull()?.let { correctCnt ->
                if (correctCnt > 0) choiceButtonCandidates.size - correctCnt else 0
            } ?: 0

        val imagePathCandidates: MutableList<String>? =
            currentQuestion.choiceImagePaths.takeIf { it.isNotEmpty() }?.toMutableList()

        // Subclasses can turn randomizeCandidate off to keep candidates in question order.
        if (randomizeCandidate) {
            shuffleCandidates(candidateStrings, choiceButtonCandidates, imagePathCandidates)
        }

        for ((index, inputButton) in inputButtons.withIndex()) {
            // Buttons beyond the candidate count get an empty title, which marks them UNUSED
            // through the buttonTitle setter.
            inputButton.buttonTitle = if (index < choiceButtonCandidates.size) {
                choiceButtonCandidates[index]
            } else ""

            // Paths are passed only when the question has choiceImagePaths; extra buttons receive
            // an empty path.
            imagePathCandidates?.let {
                inputButton.setDataSoundPath(if (index < it.size) it[index] else "")
            }
        }

        for ((index, outputButton) in outputButtons.withIndex()) {
            outputButton.inputButton = null
            // Only the first normalizedAnswer.length outputs accept input, so a 3-character answer
            // enables outputs 0–2.
            outputButton.setInputEnabled(index < correctAnswerString.length)
        }
        updateAnswerLengthBars(correctAnswerString.length)
        invalidate()
    }

    private fun shuffleCandidates(
        original: List<String>,
        textCandidates: MutableList<String>,
        imageCandidates: MutableList<String>?,
    ) {
        // If a shuffle reproduces the original order, the first and last entries are swapped so
        // the order on screen changes.
        if (imageCandidates.isNullOrEmpty()) {
            Collections.shuffle(textCandidates)
            // 前のと順番が同じだった場合
            if (original == textCandidates) {
                // 先頭と最後の要素を入れ替える
                Collections.swap(textCandidates, 0, textCandidates.size - 1)
            }
            return
        }

        AppUtils.shuffleBoth(textCandidates, imageCandidates)
        if (original == textCandidates) {
            // The swap uses the same indices in both lists, bounded by the shorter list, so text
            // and path entries stay aligned with each other.
            val lastIndex = minOf(textCandidates.size, imageCandidates.size) - 1
            Collections.swap(textCandidates, 0, lastIndex)
            Collections.swap(imageCandidates, 0, lastIndex)
        }
    }

    /**
     * input buttons と output buttons の個数を変えたい場合に使う
     */
    fun setGridSize(iColCount: Int, iRowCount: Int, oColCount: Int, oRowCount: Int) {
        // Only stores the counts; buttons are not rebuilt, because onChallengeStart creates them
        // only while inputButtons is empty.
        this.iCol = iColCount
        this.iRow = iRowCount
        this.iNumOfButtons = iColCount * iRowCount

        this.oCol = oColCount
        this.oRow = oRowCount
        this.oNumOfButtons = oColCount * oRowCount
    }

}
