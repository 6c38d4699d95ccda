/*
 * Yields the award certificate a finished challenge earned, or null when it earned none.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

interface QuizChallengeAwardCertificateMaker {
    fun makeAwardCertifcate(): AwardCertificate?
}
