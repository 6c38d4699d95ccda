/*
 * Contract for something shown with a challenge result: canPromote reports whether promote applies
 * to the given activity.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

/**
 * チャレンジ結果を出す時の案内 (感謝状、インタースティシャル等)
 */
interface ResultPromoter {
    fun canPromote(challengeActivity: ChallengeActivity): Boolean
    fun promote(challengeActivity: ChallengeActivity)
}
