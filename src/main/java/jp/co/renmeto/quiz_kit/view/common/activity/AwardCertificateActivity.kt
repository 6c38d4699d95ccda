/*
 * Shows an award certificate read from the launch intent, plays its sound 100 ms after creation
 * and, after 10 seconds, shows a toast hinting that a tap moves on. Tapping the certificate view
 * opens the share menu built in the companion object, whose callbacks come back to
 * shareCertificate or finish the activity. shareCertificate renders an image from the same view
 * and passes it, with the certificate's message, to ActivityLauncher.share. The certificate and
 * its view are fields set once in onCreate and read later by the menu and share path.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.common.GR
import launcher.ActivityLauncher
import share.ShareMenuDialog

class AwardCertificateActivity : AppCompatActivity() {

    companion object {
        private fun shareCertificateFor(activity: AwardCertificateActivity, type: ShareType) {
            activity.shareCertificate(type)
        }

        private fun showShareMenu(activity: AwardCertificateActivity, view: View) {
            val menu = ShareMenuDialog()

            val intent = activity.intent
            // The menu message is set only when the launcher put this extra as true; without a
            // certificate it becomes an empty string.
            val hasNotificationMessage = intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false)

            if (hasNotificationMessage) {
                val notificationMessage = activity.certificate?.getNotificationMessage(activity) ?: ""
                menu.setMessage(notificationMessage)
            }

            // The more-apps button stays off unless a certificate exists and enables it.
            val hasMoreAppsButton = activity.certificate?.hasMoreAppsButton ?: false
            menu.setMoreAppsEnabled(hasMoreAppsButton)

            menu.setDismissCallback {
                shareCertificateFor(activity, ShareType.Twitter)
            }

            menu.setOthersCallback {
                shareCertificateFor(activity, ShareType.Others)
            }

            // Closing the menu also closes this screen.
            menu.setCloseCallback {
                activity.finish()
            }

            menu.show(activity.supportFragmentManager, "ShareMenuDialogFragment")
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so onPause can remove this exact runnable; it is never posted again, so the
     * hint shows at most once.
     */
    private val hintRunnable = Runnable { showTapToNextToast(this) }
    private var certificate: AwardCertificate? = null
    private var certificateView: View? = null

    private fun shareCertificate(shareType: ShareType) {
        // Missing message, view, certificate or rendered image each end the call quietly, with
        // nothing shared.
        val shareMessage = certificate?.getShareMessage(this) ?: return
        val shareView = certificateView ?: return
        val baseCert = certificate ?: return
        val shareImage = baseCert.buildShareImageFrom(shareView) ?: return


        ActivityLauncher.share(this,
                shareType,
                this.getString(R.string.qk_all_questions_cleared_award_certificate_share_title),
                shareMessage,
                shareImage)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // API 33 and later use the typed overload of getParcelableExtra; older versions use the
        // generic one.
        certificate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("jp.co.renmeto.quiz_kit.award_certificate", AwardCertificate::class.java)
        } else {
            intent.getParcelableExtra<AwardCertificate>("jp.co.renmeto.quiz_kit.award_certificate")
        }

        certificateView = certificate?.buildView(this)
        val cert = certificateView

        setContentView(cert)
        certificateView?.setOnClickListener { view ->
            showShareMenu(this, view)
        }

        // タップで次へ進めることをしばらくしてから案内する
        handler.postDelayed(hintRunnable, 10000L)
        // Unlike the hint, this posting is not removed in onPause, so the sound can still play
        // after the screen leaves the foreground.
        handler.postDelayed({ playSoundEffect(this) }, 100L)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(hintRunnable)
    }



    private fun playSoundEffect(activity: AwardCertificateActivity) {
        // Without a certificate, resource id 0 is passed.
        GR.shared.play(activity.applicationContext, activity.certificate?.soundResID() ?: 0, GR.shared.volumeSE)
    }

    private fun showTapToNextToast(activity: AwardCertificateActivity) {
        Toast.makeText(activity, R.string.qk_tap_to_next, Toast.LENGTH_LONG).show()
    }

}
