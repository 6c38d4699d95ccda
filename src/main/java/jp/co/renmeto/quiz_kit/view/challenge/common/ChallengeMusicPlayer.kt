/*
 * Plays sound effects and narration for a challenge through the shared GR players. Short effects
 * such as the answer result, the question start and the level-based result play at once. Question
 * and explanation narration are posted to a main-looper Handler with a delay. Each new narration
 * request first clears every pending post, so at most one narration is waiting. Several hooks,
 * such as BGM, tick, hint and playQuizResult1, are empty open methods for subclasses to fill in.
 * playQuestion skips the start sound whenever playQuestionSound will narrate the same question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.os.Handler
import android.os.Looper

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils

import kotlin.jvm.JvmOverloads

import services.AppServices

/**
 * BGM、SE、音声を再生する
 *
 * @see [jp.co.renmeto.quiz_kit.model.common.GR]
 */
open class ChallengeMusicPlayer @JvmOverloads constructor(
        // Properties
        // 問題の正否用音声を再生するかどうか
        var isPlayQuestionResult: Boolean = true,
        /**
         * [false]の場合は[playQuestionResult]にて不正解時の音声を再生するかどうか.
         */
        var isPlayQuestionResultOnlyMaru: Boolean = true,
        /**
         * 正解時に再生する音声ファイルのリソースID.
         */
        val maruQuestionResultSoundResID: Int = R.raw.qk_challenge_question_answer_maru,
        /**
         * 不正解時に再生する音声ファイルのリソースID.
         */
        val batsuQuestionResultSoundResID: Int = R.raw.qk_challenge_question_answer_batsu) {

    /**
     * 問題文音声を再生するかどうか.<br/>
     * trueかつ問題に音声がある場合は、問題開始音は再生しない.
     */
    var isPlayQuestionSound: Boolean = true

    /**
     * 最後の問題でレベル2の問題開始音を再生するかどうか
     */
    var isPlayQuestionLevel2Sound: Boolean = false

    // 音声再生用ハンドラ
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**    問題の正否音声再生　*/
    open fun playQuestionResult(context: Context, challenge:Challenge, userAnswer: UserAnswer) {
        // 音声を再生しない設定
        if (!this.isPlayQuestionResult)
            // When result sounds are turned off, neither the correct nor the wrong sound plays.
            return

        // When the only-maru flag is true, wrong answers are silent. When it is false, any answer
        // kind other than MARU plays the batsu sound.
        if (this.isPlayQuestionResultOnlyMaru) {
            // ○の場合のみ音声再生
            if (userAnswer.answerKind == AnswerKind.MARU)
                GR.shared.oggSoundPlayer.play(this.maruQuestionResultSoundResID)
        } else {
            if (userAnswer.answerKind == AnswerKind.MARU) {
                GR.shared.oggSoundPlayer.play(maruQuestionResultSoundResID)
            } else {
                GR.shared.oggSoundPlayer.play(batsuQuestionResultSoundResID)
            }
        }
    }

    /**
     * This returns the inverse of the app type's setting, so a true result makes playQuizResult2
     * skip playback.
     */
    private fun challengeMusicPlayerIsPlayQuizResult2():Boolean{
        // App毎にappTypeで設定する
        return AppServices.appInfo().appType.challengeMusicPlayerIsPlayQuizResult2.not()
    }

    private fun hasAwardCertificate(challengeResult:ChallengeResult?):Boolean{
        return challengeResult!=null && challengeResult.awardCertificate!=null
    }
    /**    チャレンジ結果取得 */
    private fun getChallengeResult(challenge:Challenge):ChallengeResult?{
        return challenge.result
    }
    /**    チャレンジ結果レベル取得   */
    private fun getChallengeResultLevel(challengeResult: ChallengeResult?):Int{
        // A missing result counts as level 0, so the level-0 sound plays.
        return challengeResult?.level ?: 0
    }

    // Methods
    /**
     * チャレンジ結果の音声再生1.<br/>
     * なし
     */
    open fun playQuizResult1(context: Context, challenge: Challenge) {
    }

    /**
     * チャレンジ結果の音声再生2
     */
    open fun playQuizResult2(context: Context, challenge: Challenge) {
        // The checks run in order: an award certificate stops playback first, then the app
        // setting, and only then is the level sound played.
        val challengeResult = getChallengeResult(challenge)
        // 感謝状を取得した場合は、ここでは何もしない
        if (hasAwardCertificate(challengeResult)) {
            return
        }
        // 再生しない場合
        if (challengeMusicPlayerIsPlayQuizResult2()) {
            return
        }

        // ユーザの正答率レベルに応じた結果音声を再生する
        val challengeResultLevel = getChallengeResultLevel(challengeResult)
        // The level is used directly as an index into the six-entry array, so it must lie between
        // 0 and 5.
        GR.shared.oggSoundPlayer.play(challengeResultIDs[challengeResultLevel])
    }

    companion object {
        // 正答率レベルごとの結果音声
        val challengeResultIDs = intArrayOf(R.raw.qk_challenge_result_level_0, R.raw.qk_challenge_result_level_1, R.raw.qk_challenge_result_level_2,
                R.raw.qk_challenge_result_level_3, R.raw.qk_challenge_result_level_4, R.raw.qk_challenge_result_level_5)
    }

    /**
     * 問題開始音声再生.
     */
    open fun playQuestion(context: Context, challenge: Challenge) {
        val question = challenge.currentQuestion
        // This pairs with playQuestionSound, which plays the narration under the same condition,
        // so the start sound and the narration never both play.
        if (isPlayQuestionSound && question.hasSound) {
            // 問題音声は後に再生
            return
        }

        // The level-2 sound needs both the flag and the last question. In every other case the
        // sound comes from the study config.
        val resID = if (this.isPlayQuestionLevel2Sound && challenge.isLastQuestion)
            R.raw.qk_challenge_question_level2
        else
            AppServices.studyConfig().challengeQuestionSoundResID()

        GR.shared.oggSoundPlayer.play(resID)
    }

    /**
     * 問題BGM再生.<br/>
     * なし
     */
    open fun playQuestionBGM(context: Context, challenge: Challenge) {
    }

    /**
     * 問題BGM停止.<br/>
     * なし
     */
    open fun stopQuestionBGM(context: Context, challenge: Challenge) {
    }

    /** 結果表示時のBGM停止処理.<br/>
     * なし
     */
    open fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
    }

    /**
     * Tick時の音声再生.<br/>
     * なし
     */
    open fun playTick(context: Context, challenge: Challenge) {
    }

    /**
     * 解説再生
     *
     * @param context:    Context
     * @param question: Question
     */
    open fun playAnswer(context: Context, question: Question) {
        // 再生待ちのトリガーをキャンセルする
        removePlayDescriptionCallBack()
        // 解説再生
        if (question.hasAnswerSound) {
            // 解説音声を再生
            playDescription(context, question.answerSoundPath, 600)
        }
    }

    /**
     * ヒント再生.<br/>
     * なし
     */
    open fun playHint(context: Context, challenge: Challenge) {
    }

    /**
     * 問題文音声の再生
     *
     * @param challenge: Challenge
     */
    open fun playQuestionSound(context: Context, challenge: Challenge) {
        // 再生待ちのトリガーをキャンセルする
        removePlayDescriptionCallBack()

        val question = challenge.currentQuestion

        // 問題文再生
        if (isPlayQuestionSound && question.hasSound) {
            // Other sounds are stopped first, and the narration then starts 500 ms later;
            // playAnswer uses 600 ms.
            GR.shared.stopSounds()
            // 問題文音声を再生
            playDescription(context, challenge.currentQuestion.soundPath, 500)
        }
    }

    /**
     * 解説再生
     *
     * @param context:    Context
     * @param soundPath: 音声パス
     */
    protected fun playDescription(context: Context, soundPath: String, delayMillis: Int) {
        // An empty path schedules nothing, and any pending narration stays cancelled because the
        // caller has already cleared the queue.
        if (soundPath.isEmpty()) {
            return
        }

        // The raw resource ID is looked up from the path when the delayed task runs, not when it
        // is posted.
        handler.postDelayed({
            GR.shared.play(context, DisplayUtils.getRawId(context, soundPath))
        }, delayMillis.toLong())
    }

    /**
     * 音声再生トリガーのキャンセル
     */
    protected fun removePlayDescriptionCallBack() {
        // A null token removes every callback and message on this handler, which cancels any
        // narration still waiting to play.
        handler.removeCallbacksAndMessages(null)
    }
}
