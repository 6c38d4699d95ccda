/*
 * Result promoter that applies only when the challenge result has an award certificate, and then
 * opens it through AwardCertificateLauncher. promote checks again and does nothing if the
 * certificate is absent.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import navigation.AwardCertificateLauncher

/**
 * チャレンジで賞状を獲得した時に、賞状を開く
 */
class AwardCertificatePromoter : ResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean {
        return challengeActivity.challenge.result?.awardCertificate != null
    }

    override fun promote(challengeActivity: ChallengeActivity) {
        val awardCertificate = challengeActivity.challenge.result?.awardCertificate ?: return
        AwardCertificateLauncher.launch(challengeActivity, awardCertificate, true, false, true)
    }
}
