/*
 * Starts the quiz challenge screen for one quiz after a delay, stopping the BGM first.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.quiz.intent.QuizExtras
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity

object QuizChallengeLauncher {

    /**
     * [delayMillis] ミリ秒後に [quiz] のクイズ挑戦画面を起動する。
     * 起動前にBGMを停止する。
     */
    @JvmStatic
    fun startDelayed(context: Context, quiz: Quiz, delayMillis: Int = 500) {
        // The BGM stops at once, not when the screen opens, so it stays silent for the whole delay
        // (500 ms by default).
        GR.shared.stopBGM()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(context, QuizChallengeActivity::class.java)
            context.startActivity(QuizExtras.putQuiz(intent, quiz))
        }, delayMillis.toLong())
    }
}
