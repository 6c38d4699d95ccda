/*
 * canPromote always returns true, and promote hands the display to the interstitial promoter that
 * the study config supplies, so the style decides what appears.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import services.AppServices

/**
 * チャレンジ結果のインタースティシャル (スタイルが決める) を出す
 */
class InterstitialPromoter : ResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean = true

    override fun promote(challengeActivity: ChallengeActivity) {
        AppServices.studyConfig().challengeResultInterstitialPromoter().promote(challengeActivity)
    }
}
