/*
 * Lets the user answer a split large question and submit all answers with the done button. A press
 * disables the button and runs ShikakuBokiDaimonSplitContentViewHolderCollectUserAnswers in a
 * main-thread coroutine, passing it this holder and the challenge. The public show methods cover
 * the outcomes: a collection error and no answers each show a toast, and answers go to
 * challengeActivity.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.widget.Toast
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionDescriptionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 大門の分割表示: 問題文の下に 1 問ずつの選択肢ページを並べ、完了ボタンで全問の解答をまとめて渡す.
 * 何も答えていなければ、その旨を知らせて出題を続ける
 */
class ShikakuBokiDaimonSplitContentViewHolder(challengeActivity: ChallengeActivity) : DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true) {

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // Set on each challenge start, replacing any earlier listener.
        doneButton.setOnClickListener {
            // Requires the description view to be a DaimonHTMLMCQuestionDescriptionView; any other
            // type throws ClassCastException.
            val descriptionView = questionDescriptionView as DaimonHTMLMCQuestionDescriptionView
            // Disabled before the async collection starts, so a second press cannot start another
            // collection.
            doneButton.isEnabled = false
            MainScope().launch(Dispatchers.Main) {
                // Passes the coroutine's own scope to the collector.
                ShikakuBokiDaimonSplitContentViewHolderCollectUserAnswers(descriptionView, this@ShikakuBokiDaimonSplitContentViewHolder, challenge).invoke(this)
            }
        }
    }

    fun showCollectUserAnswersError() {
        Toast.makeText(challengeActivity, R.string.qk_challenge_daimon_html_mc_html_error, Toast.LENGTH_LONG).show()
    }

    fun showNoUserAnswers(challenge: Challenge) {
        Toast.makeText(challengeActivity, R.string.qk_challenge_daimon_html_mc_no_answers, Toast.LENGTH_LONG).show()
    }

    fun showUserAnswers(challenge: Challenge, userAnswers: List<UserAnswer>) {
        // Hands the collected answers to the activity in one call.
        challengeActivity.receiveUserAnswers(userAnswers)
    }
}
