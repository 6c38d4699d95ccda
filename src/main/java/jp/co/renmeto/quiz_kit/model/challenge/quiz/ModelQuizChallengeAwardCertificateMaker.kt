/*
 * Reports the model-wide award certificate only when it changed from not acquired to acquired
 * during this maker's lifetime.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

import services.AppServices

open class ModelQuizChallengeAwardCertificateMaker : QuizChallengeAwardCertificateMaker {
    /**
     * Snapshot taken at construction, so the maker must exist before the answers that might earn
     * the certificate are stored.
     */
    private var isBeforeModelAwardCertificateAcuired: Boolean = isModelAwardCertificateAcuired()

    protected val shouldMakeModelAwardCertifcate: Boolean
        get() = !isBeforeModelAwardCertificateAcuired && isModelAwardCertificateAcuired()

    private fun isModelAwardCertificateAcuired(): Boolean =
        AppServices.model().awardCertificate?.isAcquired ?: false

    override fun makeAwardCertifcate(): AwardCertificate? =
        if (shouldMakeModelAwardCertifcate)
            AppServices.model().awardCertificate
        else
            null
}
