/*
 * Builds the challenge result dialog in code from the hosting ChallengeActivity's challenge
 * service. The dialog holds an optional result image, the score rendered from HTML and the
 * activity's preloaded ad view, under a title with a single OK button. All content comes from the
 * activity, so the fragment must be shown by a ChallengeActivity. When the fragment is destroyed,
 * it reports the end of the interstitial to the application's external collaborator, passing the
 * activity's challenge.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage

/**
 * チャレンジ結果のインタースティシャル: 結果の画像と得点、結果のバナー広告 (preloadAdView) を表示する
 *
 * 閉じられた時に外部連携 (レビュー依頼など) へ通知する
 */
class DefaultChallengeResultDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as ChallengeActivity
        val challengeService = activity.challengeService

        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL

        val imageResID = challengeService.challengeResultImageResID
        // A resource ID of 0 means there is no image, so the image view is left out and the score
        // sits at the top of the layout.
        if (imageResID != 0) {
            val imageView = ImageView(activity)
            imageView.id = R.id.qk_challenge_result_dialog_image
            imageView.adjustViewBounds = true
            imageView.setImageResource(imageResID)
            layout.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        val scoreView = TextView(activity)
        scoreView.id = R.id.qk_challenge_result_dialog_score
        scoreView.gravity = Gravity.CENTER
        scoreView.textSize = 24f
        scoreView.text = HtmlMcPage.fromHtml(challengeService.getScoreHTML(activity))
        layout.addView(scoreView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // An Android view can have only one parent, so the preloaded ad is detached from its
        // previous container before it is added here. When the activity has no preloaded ad,
        // nothing is added.
        activity.preloadAdView?.also { (it.parent as? ViewGroup)?.removeView(it); layout.addView(it) }

        return AlertDialog.Builder(activity)
            .setTitle(challengeService.challengeResultTitleResID)
            .setView(layout)
            .setPositiveButton(R.string.qk_ok, null)
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The notification is skipped if the fragment is no longer attached or its activity is not
        // a ChallengeActivity.
        val activity = activity as? ChallengeActivity ?: return
        QuizApplication.getInstance().externalCollaborator.onChallengeResultInerstitialDestory(activity, activity.challenge)
    }

    object Factory {
        fun create(activity: ChallengeActivity): DefaultChallengeResultDialogFragment = DefaultChallengeResultDialogFragment()
    }
}
