/*
 * Contract for showing a challenge's instructions. Availability is true unless an implementation
 * overrides it.
 */
package instruction

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

/**
 * チャレンジ開始前に説明を見せる
 */
interface ChallengeInstructionPresenter {
    fun show(activity: ChallengeActivity)

    /** 説明を見せられるか (説明ボタンを出すか) */
    val isAvailable: Boolean get() = true
}
