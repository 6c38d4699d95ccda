/*
 * Shows a share menu dialog whose content view is built once in onCreateDialog from the configured
 * message and flags, so the setters must run before the dialog is created. The others, review and
 * more-apps buttons show only when the qk_share_enabled resource is true, more-apps also needs
 * moreAppsEnabled, and close always stays visible. Click handlers live in the companion and
 * receive the dialog or activity they act on, and none of them uses the clicked view.
 */
package share

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature

class ShareMenuDialog : DialogFragment() {
    /**
     * Defaults to true, so the more-apps button shows unless it is turned off.
     */
    private var moreAppsEnabled: Boolean = true
    private var message: String = ""
    private var closeCallback: (() -> Unit)? = null
    private var othersCallback: (() -> Unit)? = null

    // 保持されるだけで、このクラスからは呼び出されない。
    private var dismissCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setView(buildContentView())
        return builder.create()
    }

    private fun buildContentView(): View {
        val view = View.inflate(context, R.layout.qk_share_menu_dialog, null)
        // Without an attached activity, the inflated view is returned as is: the message and
        // buttons keep their layout defaults and no click listener is set.
        val activity = this.activity ?: return view
        val dialogFragment = this
        val enable = view.resources.getBoolean(R.bool.qk_share_enabled)

        val messageView = view.findViewById<TextView>(R.id.qk_share_menu_message)
        // An empty message hides the message view entirely instead of showing blank text.
        if (message.isEmpty()) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = message
        }

        view.findViewById<Button>(R.id.qk_share_menu_others).apply {
            if (enable) {
                setOnClickListener { handleOthersClick(dialogFragment, it) }
            } else {
                visibility = View.GONE
            }
        }

        view.findViewById<Button>(R.id.qk_share_menu_review).apply {
            if (enable) {
                setOnClickListener { handleReviewClick(activity, it) }
            } else {
                visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.qk_share_menu_more_apps).apply {
            if (moreAppsEnabled && enable) {
                setOnClickListener { handleMoreAppsClick(activity, it) }
            } else {
                visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.qk_share_menu_close).apply {
            setOnClickListener { handleCloseClick(dialogFragment, it) }
        }
        return view
    }

    // region Public Configuration

    fun setMoreAppsEnabled(enabled: Boolean) {
        moreAppsEnabled = enabled
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    fun setOthersCallback(callback: (() -> Unit)?) {
        othersCallback = callback
    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    // endregion

    // region Companion

    companion object Companion {
        private fun handleReviewClick(fragmentActivity: FragmentActivity, view: View) {
            QuizApplication.getInstance().externalCollaborator.openReviewDialog(fragmentActivity)
        }

        private fun handleCloseClick(dialog: ShareMenuDialog, view: View) {
            // Dismisses the dialog first, then runs the close callback if one is set.
            dialog.dismiss()
            dialog.closeCallback?.invoke()
        }

        private fun handleOthersClick(dialog: ShareMenuDialog, view: View) {
            // Runs only the configured callback; the dialog itself stays open.
            dialog.othersCallback?.invoke()
        }

        private fun handleMoreAppsClick(fragmentActivity: FragmentActivity, view: View) {
            // Like the review handler, this handler leaves the dialog open, unlike the close
            // handler.
            MoreAppsFeature.open(fragmentActivity, "award_certificate", "")
        }
    }

    // endregion
}
