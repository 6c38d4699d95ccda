/*
 * Opens an award certificate screen for a result, sometimes behind an alert dialog. launch
 * delegates to launchWithConfirm without a click lock. launchWithConfirm picks one of three paths
 * from withoutDialog, the acquisition state and the play confirm message. Every path that opens
 * the screen goes through openCertificate, and calls ChallengeNavigator.prepare first when isAward
 * is true.
 */
package navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.ChallengeNavigator

object AwardCertificateLauncher {

    /**
     * 確認ダイアログを出す場合と直接開く場合がある。
     */
    fun launch(
        activity: FragmentActivity,
        awardCertificate: AwardCertificate,
        hasMessage: Boolean,
        withoutDialog: Boolean,
        isAward: Boolean,
    ) {
        launchWithConfirm(activity, awardCertificate, hasMessage, withoutDialog, isAward, null)
    }

    fun launchWithConfirm(
        activity: FragmentActivity,
        awardCertificate: AwardCertificate,
        hasMessage: Boolean,
        withoutDialog: Boolean,
        isAward: Boolean,
        confirmClickLock: ClickLocker? = null,
    ) {
        // With withoutDialog set and the certificate not yet acquired, only a message is shown,
        // and OK just releases the lock; nothing is opened. An acquired certificate with
        // withoutDialog set falls to the final branch and opens directly.
        if (withoutDialog && !awardCertificate.isAcquired) {
            AlertDialog.Builder(activity)
                .setMessage(awardCertificate.getConfirmMessage(activity))
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    confirmClickLock?.unlock()
                }
                .show()
        } else if (!withoutDialog && awardCertificate.getPlayConfirmMessage(activity).isNotBlank()) {
            // This dialog appears only when a play confirm message exists. The certificate opens
            // only from the OK handler, so closing the dialog any other way opens nothing.
            AlertDialog.Builder(activity)
                .setMessage(awardCertificate.getPlayConfirmMessage(activity))
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    if (isAward) {
                        ChallengeNavigator.prepare(activity)
                    }
                    openCertificate(activity, awardCertificate, hasMessage)
                }
                .show()
        } else {
            if (isAward) {
                ChallengeNavigator.prepare(activity)
            }
            openCertificate(activity, awardCertificate, hasMessage)
        }
    }

    private fun openCertificate(
        activity: Activity,
        certificate: AwardCertificate,
        hasMessage: Boolean,
    ) {
        val nextIntent = Intent(activity, certificate.activityClass)
        nextIntent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", hasMessage)
        nextIntent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", certificate)
        // Request code 1001 is the value the caller's onActivityResult receives for this screen.
        activity.startActivityForResult(nextIntent, 1001)
        activity.overridePendingTransition(certificate.inTransitionResID, certificate.outTransitionResID)
    }
}
