/*
 * Wraps an optional inflated view that runs a ready step before a question starts and reports when
 * that step is done to a delegate. Subclasses override ready for longer work and must call
 * notifyOnChallengeReadyViewHolderDidFinish when it ends. The base ready reports at once, and a
 * null delegate turns the report into a no-op.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.LayoutInflater
import android.view.ViewGroup

open class ChallengeReadyViewHolder(val delegate: Delegate?, parent: ViewGroup, layoutID: Int) {
    /**
      画面上に現れるViewのルートビュー（存在しなくてもよい）
     */
    var view: ViewGroup?

    /**
     setQuestionで設問をセットした直後に開始処理(ready)を実行するか。
     追加でユーザが許可操作をしない限りは、即座にreadyを開始してready完了後にquestion test start表示を開始したい場合はこちらをtrueにせよ。
     */
    open val needsPendingStartQuestion = false

    protected fun notifyOnChallengeReadyViewHolderDidFinish() {
        delegate?.onChallengeReadyViewHolderDidFinish(this)
    }

    /**
     * ready処理が終わったら、必ずnotifyさせる。（即座に終わる場合は、そのまま呼び出す）
     */
    open fun ready(){
        notifyOnChallengeReadyViewHolderDidFinish()
    }
    
    init {
        // A layout ID of 0 leaves view null. Any other ID is inflated against parent for layout
        // params without being attached, and its root must be a ViewGroup or the cast throws.
        val view: ViewGroup? = if (layoutID != 0) LayoutInflater.from(parent.context).inflate(layoutID, parent, false) as ViewGroup else null
        this.view = view
    }

    interface Delegate {
        fun onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder: ChallengeReadyViewHolder)
    }
    
}
