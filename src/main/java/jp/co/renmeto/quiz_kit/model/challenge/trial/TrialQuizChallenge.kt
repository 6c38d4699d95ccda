/*
 * Specializes a quiz challenge for trial subjects by building a certificate maker for the quiz
 * category's subject and supplying a TrialQuizChallengeService as its challenge service.
 */
package jp.co.renmeto.quiz_kit.model.challenge.trial

import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.trial.TrialQuizChallengeService

class TrialQuizChallenge(quiz: Quiz) : QuizChallenge(quiz) {

    override val awardCertificateMaker: TrialSubjectQuizChallengeAwardCertificateMaker

    init {
        // Creating the maker here captures the subject's finished state before the challenge is
        // played.
        this.awardCertificateMaker = TrialSubjectQuizChallengeAwardCertificateMaker(quiz.quizCategory.subject)
    }

    override fun buildChallengeService(): ChallengeService {
        return TrialQuizChallengeService(this)
    }
}
