/*
 * Supplies the review-related hooks of the external collaborator. When the share resource is
 * enabled, the app type's flag decides where the review prompt comes from: after the
 * challenge-result interstitial closes, or on opening the study screen, never both. The in-app
 * review runs the Play Core request and launch flows in turn and returns a result through the
 * callback. The store review opens the store page for this package when some app can handle that
 * link, and otherwise shows a message dialog.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_access.service.ReviewRequestHelper
import jp.co.renmeto.quiz_kit.external_access.service.ReviewService
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

import launcher.ActivityLauncher

import review.InAppReviewResult

import services.AppServices

class ExternalAccessExternalCollaborator: DefaultExternalCollaborator() {
    /**
     * チャレンジの結果表示用インタースティシャルが閉じられた時に呼び出される
     * @param activity アクティビティ
     * @param challenge チャレンジ
     */
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        if (activity.resources.getBoolean(R.bool.qk_share_enabled) && AppServices.appInfo().appType.isRequestReviewOnChallengeResult) {
            ReviewRequestHelper.requestReview(activity, challenge)
        }
    }

    /**
     * カスタマイズ処理
     * 勉強画面に移った際に、レビューの促しダイアログ表示用
     *
     * @param caller 勉強画面の呼び出し元のアクティビティ
     */
    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        if (context.resources.getBoolean(R.bool.qk_share_enabled) && !AppServices.appInfo().appType.isRequestReviewOnChallengeResult) {
            ReviewService.requestReview(caller)
        }
    }

    /**
     * 端末内評価ダイアログを開く
     * @param activity アクティビティ
     * @param onInAppReviewDialogCompleted ダイアログを開くリクエスト後のコールバック
     */
    override fun openInAppReviewDialog(
        activity: Activity,
        onInAppReviewDialogCompleted: (inAppReviewResult: InAppReviewResult) -> Unit
    ) {
        // The launch step runs only after requestReviewFlow succeeds, because it needs the
        // ReviewInfo that the request returns.
        val reviewManager = ReviewManagerFactory.create(activity)

        val request = reviewManager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result

                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)

                // Success is reported as soon as the launch flow completes, without checking that
                // task's outcome.
                flow.addOnCompleteListener {
                    val result = InAppReviewResult.ReviewDialogSuccess
                    onInAppReviewDialogCompleted(result)
                }
            } else {
                // レーティング・レビューが失敗
                val exception = task.exception as ReviewException

                // The Play Core error code from the failed request is passed back to the caller in
                // the error result.
                val result = InAppReviewResult.ReviewDialogError(exception.errorCode)
                onInAppReviewDialogCompleted(result)
            }
        }
    }

    /**
     * 端末外評価・レビュー投稿画面を開く
     * @param activity アクティビティ
     */
    override fun openReviewDialog(activity: FragmentActivity) {
        // The market scheme is sent with ACTION_VIEW, so the link is handled only by an installed
        // app that registers that scheme.
        val uri: Uri? = "market://details?id=${activity.packageName}".let { Uri.parse(it) }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        var results: List<ResolveInfo>
        // On API 33 and later the ResolveInfoFlags overload is used; older versions use the
        // int-flag form. Both use no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            results = activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            results = activity.packageManager.queryIntentActivities(intent, 0)
        }

        // An empty result means no activity can open the link, so the user is asked to enable the
        // store app instead of launching an intent that cannot be handled.
        if (results.size > 0) {
            ActivityLauncher.launch(activity, intent)
        } else {
            AlertDialog.Builder(activity).setMessage(jp.co.renmeto.quiz_kit.external_access.R.string.qk_review_service_enable_google_play)
                .setPositiveButton(R.string.qk_ok, null).show()
        }
    }
}
