/*
 * Holds the state of one choice on a multiple-choice screen. bind stores the listener and lets the
 * subclass install its touch handling. setAnswer stores a choice and renders it, and
 * proceedAfterAnswer forwards the stored choice to the listener.
 */
package choice

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import mcquestion.MC

/**
 * 選択肢 1 つ分の View. 表示中の選択肢 (MCUserAnswer) を持ち、選ばれたら MC.MCAnswerListener に渡す.
 * タッチの受け方はサブクラスが setupTouchListener で決める
 */
abstract class MCQuestionView(val view: View) {

    private var listener: MC.MCAnswerListener? = null
    private var userAnswer: MCUserAnswer? = null
    private var interactive = true

    /** 選ばれた選択肢を受け取るリスナーを設定し、タッチを受け付け始める */
    fun bind(listener: MC.MCAnswerListener) {
        this.listener = listener
        setupTouchListener()
    }

    /** 選択肢を設定して表示する */
    fun setAnswer(userAnswer: MCUserAnswer) {
        this.userAnswer = userAnswer
        showUserAnswer(userAnswer)
    }

    fun currentUserAnswer(): MCUserAnswer? = userAnswer

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /**
     * False before the first setAnswer, even while interactive is true.
     */
    fun isInputEnabled(): Boolean = interactive && userAnswer != null

    /** 選ばれた選択肢をリスナーに渡す */
    fun proceedAfterAnswer() {
        // Nothing is sent before setAnswer or before bind, because both the choice and the
        // listener are nullable.
        val answer = userAnswer ?: return
        listener?.onAnswerSelected(answer)
    }

    abstract fun showUserAnswer(userAnswer: MCUserAnswer)

    abstract fun onChallengeUpdated(challenge: Challenge)

    abstract fun onSelectionCleared()

    protected abstract fun setupTouchListener()
}
