/*
 * Sends review and more-apps requests to Amazon Appstore intents. Each request first tries the
 * store's app scheme, then falls back to the matching web page if no activity handles that scheme.
 * An in-app review request opens the same store page as openReviewDialog.
 */
package jp.co.renmeto.quiz_kit.amazon

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import launcher.ActivityLauncher
import review.InAppReviewResult

class AmazonExternalCollaborator : DefaultExternalCollaborator() {

    /**
     * The activity must be a FragmentActivity, or this cast throws a ClassCastException.
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) {
        openReviewDialog(activity as FragmentActivity)
    }

    override fun openMoreApplications(context: Context) {
        // Falls back to the web store when the Amazon Appstore cannot handle the link
        try {
            ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?s=com.example.developer&showAll=1")))
        } catch (e: ActivityNotFoundException) {
            ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?s=com.example.developer&showAll=1")))
        }
    }

    /**
     * Opens this app's own store page by its package name, with the same scheme-then-web fallback
     * as openMoreApplications.
     */
    override fun openReviewDialog(activity: FragmentActivity) {
        try {
            ActivityLauncher.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            ActivityLauncher.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=${activity.packageName}")))
        }
    }
}
