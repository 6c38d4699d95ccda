/*
 * Holds the fields of one local notification, built either directly with a Context or from intent
 * extras through IntentParser.parse. The init block resolves the alert button labels once, and the
 * handler reads them through getAlertOK and getAlertCancel.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

class LocalNotificationInfo(
    context: Context?,
    private val notificationID: Int,
    val message: String,
    private val subMessage: String,
    val quizCategoryID: String,
    val quizID: String,
    val isAlert: Boolean,
    alertOK: String,
    alertCancel: String,
    val alertTitle: String,
    val aid: String,
    val url: String,
) {

    /**
     * Set once in init and never changed afterwards.
     */
    private val resolvedAlertOK: String
    private val resolvedAlertCancel: String

    init {
        // Empty button labels fall back to defaults that depend on the notification target
        resolvedAlertOK = if (alertOK.isNotEmpty()) {
            alertOK
        } else {
            // With alertOK empty, a non-empty url gives the open label; otherwise a non-empty aid
            // gives the download label; otherwise the plain OK label is used.
            if (url.isNotEmpty()) {
               context?.getString(R.string.qk_push_notification_open) ?: ""
            } else if (aid.isNotEmpty()) {
                context?.getString(R.string.qk_push_notification_download)?: ""
            } else {
                context?.getString(R.string.qk_ok) ?: ""
            }
        }

        // Cancel falls back to the cancel label only when url or aid is set; with neither it stays
        // empty, so the handler shows no negative button.
        resolvedAlertCancel = if (alertCancel.isNotEmpty()) {
            alertCancel
        } else {
            if (url.isNotEmpty()) {
                context?.getString(R.string.qk_cancel) ?: ""
            } else if (aid.isNotEmpty() && context != null) {
                context?.getString(R.string.qk_cancel) ?: ""
            } else {
                ""
            }
        }
    }

    /**
     * Named companion, so callers write LocalNotificationInfo.IntentParser.parse.
     */
    companion object IntentParser {
        fun parse(intent: Intent): LocalNotificationInfo {
            // Absent extras become 0, an empty string or false; each key must match the extra name
            // used when the intent was filled.
            val notificationId = intent.getIntExtra("LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID", 0)
            val message = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE") ?: ""
            val subMessage = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_SUB_MESSAGE") ?: ""
            val quizCategoryId = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID") ?: ""
            val quizId = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID") ?: ""
            val isAlert = intent.getBooleanExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT", false)
            val alertOK = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_OK") ?: ""
            val alertCancel = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_CANCEL") ?: ""
            val alertTitle = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_TITLE") ?: ""
            val aid = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_AID") ?: ""
            val url = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL") ?: ""
            // Context is null here, so button labels missing from the extras resolve to empty
            // strings.
            return LocalNotificationInfo(null, notificationId, message, subMessage, quizCategoryId, quizId, isAlert, alertOK, alertCancel, alertTitle, aid, url)
        }
    }

    fun getAlertCancel(): String {
        return resolvedAlertCancel
    }

    fun getAlertOK(): String {
        return resolvedAlertOK
    }
}
