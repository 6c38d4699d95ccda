/*
 * Base external collaborator whose hooks do nothing, except openMoreApplications, which opens the
 * publisher's app list on Google Play. The class is open, so a subclass can override only the
 * hooks it needs.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import launcher.ActivityLauncher
import review.InAppReviewResult

/**
 * 既定の連携 (その他のアプリは Google Play で開く): ストアごとの連携クラスは必要なものだけ上書きする
 */
open class DefaultExternalCollaborator : ExternalCollaboratorInterface {
    override fun init(context: Context) {}
    override fun onCreateAtSplash(context: Context, activity: Activity) {}
    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {}
    override fun onStart(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onChallengeResult(activity: Activity, challenge: Challenge) {}
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {}
    /**
     * This default never calls the completion callback, so a caller waiting on it gets no result.
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (inAppReviewResult: InAppReviewResult) -> Unit) {}
    override fun openReviewDialog(activity: FragmentActivity) {}

    /** 開発元のほかのアプリを Google Play で一覧する (ストアアプリがなければウェブのストア) */
    override fun openMoreApplications(context: Context) {
        // The publisher ID from resources is URL-encoded, so spaces or symbols keep the query
        // valid in both URIs.
        val publisher = Uri.encode(context.getString(R.string.qk_publisher_id))
        try {
            // Tries the market scheme first. If launching it throws ActivityNotFoundException, the
            // web store search is opened instead.
            ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:$publisher")))
        } catch (e: ActivityNotFoundException) {
            ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:$publisher&c=apps")))
        }
    }
}
