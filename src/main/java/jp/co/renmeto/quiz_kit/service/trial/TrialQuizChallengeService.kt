/*
 * Configures the trial result screen. It has no sub-score, no retry ad and no retry button, but it
 * offers next and go-to-top buttons. The score line is built from the quiz score and the
 * correct-answer count.
 */
package jp.co.renmeto.quiz_kit.service.trial

import android.content.Context

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.challenge.trial.TrialQuizChallenge
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService

class TrialQuizChallengeService(challenge: TrialQuizChallenge) : QuizChallengeService(challenge) {
    /**
     * Zero is used as the resource ID, so no real result image is referenced.
     */
    override val challengeResultImageResID = 0

    override fun hasSubScore(): Boolean {
        return false
    }

    override fun getScoreHTML(context: Context): String {
        // Locale.JAPAN fixes number formatting. For example, a score of 80 with 8 correct answers
        // gives "80点獲得（8問正解）".
        return String.format(Locale.JAPAN, "%d点獲得（%d問正解）", quiz.score, challenge.status.maruCount)
    }

    override fun getSubScoreHTML(context: Context): String {
        return ""
    }

    override fun hasRetryAd(): Boolean {
        return false
    }

    override fun hasRetryButton(): Boolean {
        return false
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    override fun hasGotoTopButton(): Boolean {
        return true
    }
}
