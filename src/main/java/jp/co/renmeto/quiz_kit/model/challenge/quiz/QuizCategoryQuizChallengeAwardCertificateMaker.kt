/*
 * Extends the model-wide check with a category certificate. The category's isCleared is captured
 * at construction and compared again when asked.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class QuizCategoryQuizChallengeAwardCertificateMaker(
    private val quizCategory: QuizCategory
) : ModelQuizChallengeAwardCertificateMaker() {
    private var isBeforeQuizCategoryAwardCertificateAcuired: Boolean = isQuizCategoryAwardCertificateAcuired()

    override fun makeAwardCertifcate(): AwardCertificate? =
        when {
            // The model-wide certificate wins: if both flip in the same challenge, only the model
            // certificate is returned.
            shouldMakeModelAwardCertifcate -> super.makeAwardCertifcate()
            shouldMakeQuizCategoryAwardCertifcate -> quizCategory.awardCertifiacate
            else -> null
        }

    private val shouldMakeQuizCategoryAwardCertifcate: Boolean
        get() = !isBeforeQuizCategoryAwardCertificateAcuired && isQuizCategoryAwardCertificateAcuired()

    private fun isQuizCategoryAwardCertificateAcuired(): Boolean = quizCategory.isCleared
}
