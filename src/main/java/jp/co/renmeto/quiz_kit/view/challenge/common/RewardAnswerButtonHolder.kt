/*
 * Turns one answer button into a way to reveal the answer. When the show-answer bool resource is
 * true, a tap reveals the answer at once. Otherwise a tap opens a dialog of options: hint,
 * rewarded video, sharing on Twitter, other sharing and cancel. The init block builds two lists,
 * labels and actions, in the same order, so the index the dialog returns picks the matching
 * action. The rewarded video is created lazily, and its listener reveals the answer only when the
 * video closes after it has completed; onSetQuestion clears that flag for each new question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.AlertDialog
import android.view.View
import android.widget.ImageButton
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import launcher.ActivityLauncher
import services.AppServices

class RewardAnswerButtonHolder(private val questionContentViewHolder: QuestionContentViewHolder, answerButtonID: Int) {

    private val answerButton: ImageButton = questionContentViewHolder.view.findViewById(answerButtonID)
    private var movieReward: AdService? = null
    private var adCompleted = false

    init {
        // 押すとアラート
        val res = questionContentViewHolder.challengeActivity.resources

        // 押した時の動作戦略
        val strings = ArrayList<CharSequence>()
        // Each labels entry added below is paired with exactly one action here, so strings[i] and
        // actions[i] always describe the same option.
        val actions: ArrayList<View.OnClickListener> = ArrayList()

        // ヒント表示の追加
        if (questionContentViewHolder.hasHintFunction) {
            // 0. ヒントを表示する
            strings.add(res.getString(R.string.qk_challenge_show_hint))
            // Choosing the hint keeps the button enabled, so the user can still reveal the answer
            // later.
            actions.add { questionContentViewHolder.isShowHint = true; answerButton.isEnabled = true }
        }

        // 動画リワードの有無
        if (AppServices.adConfig().movieRewardAdSpot.adEnabled) {
            // The video is created and loading starts now, so it may be ready before the user
            // picks it; later calls do nothing once the field is set.
            loadMovieReward()
            // 1. 動画リワードに誘導して答えを表示する
            strings.add(res.getString(R.string.qk_challenge_answer_hatena_with_movie_reward))
            // This only shows the video; the answer is revealed later by the listener in
            // loadMovieReward.
            actions.add { movieReward?.show() }
        }

        // 答えをみる
        if (res.getBoolean(R.bool.qk_challenge_show_answer_enabled)) {
            // With this resource true, the dialog listener further down is never installed, and a
            // tap reveals the answer and disables the button.
            answerButton.setOnClickListener { questionContentViewHolder.isShowAnswer = true; answerButton.isEnabled = false }
        }

        // 2. Twitter投稿で誘導して答えを表示する
        if (ActivityLauncher.canShareOnTwitter(questionContentViewHolder.challengeActivity)) {
            strings.add(res.getString(R.string.qk_challenge_answer_hatena_on_twitter))
            actions.add { questionContentViewHolder.shareQuestion(ShareType.Twitter) }
        }

        // 3. その他ので誘導して答えを表示する
        strings.add(res.getString(R.string.qk_challenge_answer_hatena_on_others))
        actions.add { questionContentViewHolder.shareQuestion(ShareType.Others) }

        strings.add(res.getString(R.string.qk_cancel))
        // Cancel is always the last entry, and its empty action just lets the dialog close.
        actions.add { }

        if (!res.getBoolean(R.bool.qk_challenge_show_answer_enabled)) answerButton.setOnClickListener {
            GR.shared.oggSoundPlayer.play(R.raw.qk_app_button)
            val alertDialogBuilder = AlertDialog.Builder(questionContentViewHolder.challengeActivity)
                .setItems(strings.toTypedArray()) { _, i ->
                    // 動画リワードが未生成なら生成
                    loadMovieReward()

                    // アクション実行
                    actions[i].onClick(null)
                }

            alertDialogBuilder.show()
        }
    }

    /**
     * Does nothing if a video already exists or the ad spot is disabled. Otherwise it creates the
     * service, starts loading, attaches the listener and stores it in the field.
     */
    private fun loadMovieReward() {
        if (movieReward != null) {
            return
        }
        if (!AppServices.adConfig().movieRewardAdSpot.adEnabled) {
            return
        }

        // 動画リワードを生成
        val movieReward = AppServices.adConfig().movieRewardAdSpot.createAdService(questionContentViewHolder.challengeActivity)
        movieReward.load(questionContentViewHolder.challengeActivity)
        movieReward.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            // If the video cannot load, the answer is revealed anyway, so picking that option
            // never leaves the user without it.
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                // 読み込みを失敗したら答をみる
                questionContentViewHolder.isShowAnswer = true
                answerButton.isEnabled = false
            }

            override fun onAdCompleted() {
                adCompleted = true
            }

            // If the video is closed before onAdCompleted has fired, adCompleted is still false
            // and the answer stays hidden.
            override fun onAdClosed() {
                if (adCompleted) {
                    questionContentViewHolder.isShowAnswer = true
                    answerButton.isEnabled = false
                }
            }

            override fun onAdClicked() {
            }

            override fun onAdLeftApplication() {
            }
        }
        this.movieReward = movieReward
    }

    /**
     * Re-enables the button for the next question and clears the completion flag; the loaded video
     * service is kept and reused.
     */
    fun onSetQuestion() {
        answerButton.isEnabled = true
        adCompleted = false
    }
}
