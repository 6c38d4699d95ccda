/*
 * Decides whether to issue a trial subject's certificate when a challenge ends. At construction it
 * records whether the subject was already finished. makeAwardCertifcate returns a new
 * TrialSubjectAwardCertificate only if the subject has become finished since then, and null
 * otherwise, including when it was already finished beforehand.
 */
package jp.co.renmeto.quiz_kit.model.challenge.trial

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallengeAwardCertificateMaker
import jp.co.renmeto.quiz_kit.model.study.Subject

class TrialSubjectQuizChallengeAwardCertificateMaker(private val subject: Subject): QuizChallengeAwardCertificateMaker {

    private val isBeforeSubjectAwardCertificateAcuired: Boolean

    init {
        this.isBeforeSubjectAwardCertificateAcuired = isSubjectAwardCertificateAcuired
    }

    private val isSubjectAwardCertificateAcuired: Boolean
        get() = subject.isFinished

    private val shouldMakeSubjectAwardCertifcate: Boolean
        get() = !isBeforeSubjectAwardCertificateAcuired && isSubjectAwardCertificateAcuired

    override fun makeAwardCertifcate(): AwardCertificate? {
        return if (shouldMakeSubjectAwardCertifcate) TrialSubjectAwardCertificate(subject) else null
    }
}
