package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import review.InAppReviewResult

/**
 * 連携なし: ストアごとの連携クラスは必要なものだけ上書きする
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
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (inAppReviewResult: InAppReviewResult) -> Unit) {}
    override fun openReviewDialog(activity: FragmentActivity) {}
    override fun openMoreApplications(context: Context) {}
}
