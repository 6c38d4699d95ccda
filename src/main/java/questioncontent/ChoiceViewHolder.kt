/*
 * Keeps the last MCUserAnswer given to showAnswer and a single Listener. The click handler set in
 * init sends that answer only while the view is enabled, so clicks before the first showAnswer do
 * nothing.
 */
package questioncontent

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer

/**
 * 選択肢 1 つ分の View. タップされると、表示中の選択肢 (MCUserAnswer) を Listener に渡す
 */
abstract class ChoiceViewHolder(val view: View) {

    interface Listener {
        fun onUserAnswer(userAnswer: MCUserAnswer)
    }

    private var listener: Listener? = null
    private var userAnswer: MCUserAnswer? = null

    /**
     * Reads and writes the wrapped view's own enabled flag, so there is no separate state.
     */
    var isEnabled: Boolean
        get() = view.isEnabled
        set(enabled) {
            view.isEnabled = enabled
        }

    init {
        view.setOnClickListener {
            val answer = userAnswer
            if (isEnabled && answer != null) {
                listener?.onUserAnswer(answer)
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** 選択肢を表示する. サブクラスは super を呼んでから表示する */
    open fun showAnswer(userAnswer: MCUserAnswer) {
        this.userAnswer = userAnswer
    }

    abstract fun reset()

    abstract fun bindChallenge(challenge: Challenge)
}
