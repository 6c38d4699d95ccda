/*
 * Provides the hooks a ChallengeActivity needs to run one quiz. The quiz read from the launching
 * Intent becomes a Challenge through the current app type. No title view is supplied and status
 * updates do nothing.
 */
package jp.co.renmeto.quiz_kit.view.quiz

import android.content.Intent
import android.view.View
import app.quiz.intent.QuizExtras
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import services.AppServices

/*
    クイズに挑戦する画面。
    個別クイズ単位で呼び出される
 */
class QuizChallengeActivity : ChallengeActivity() {

    override fun createChallengeFromIntent(intent: Intent): Challenge {
        // The quiz comes from the Intent via QuizExtras, so the caller must have put it there.
        val quiz = QuizExtras.getQuiz(this, intent)

        // クイズに挑戦するためのChallengeを生成して返す
        return AppServices.appInfo()
                .appType
                .buildQuizChallengeFrom(quiz)
    }

    override fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, view, 0)
    }

    override fun buildChallengeTitleView(): View? {
        return null
    }

    override fun updateStatus() { /* nop */
    }
}
