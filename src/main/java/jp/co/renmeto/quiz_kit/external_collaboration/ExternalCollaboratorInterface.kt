/*
 * Contract for the app's link to the store and other outside services. It covers lifecycle hooks
 * at splash, study and activity start, resume and pause; challenge-result callbacks; review
 * dialogs; and a more-apps action.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import review.InAppReviewResult

/**
 * ストアなどアプリ外との連携 (qk_external_collaborator_class_name のクラスが実装する)
 */
interface ExternalCollaboratorInterface {
    fun init(context: Context)
    fun onCreateAtSplash(context: Context, activity: Activity)
    fun onCreateAtStudy(context: Context, caller: FragmentActivity)
    fun onStart(activity: Activity)
    fun onResume(activity: Activity)
    fun onPause(activity: Activity)
    fun onChallengeResult(activity: Activity, challenge: Challenge)
    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)
    /**
     * The callback receives the in-app review outcome; each implementation decides whether and
     * when to call it.
     */
    fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (inAppReviewResult: InAppReviewResult) -> Unit)
    fun openReviewDialog(activity: FragmentActivity)
    fun openMoreApplications(context: Context)
}
