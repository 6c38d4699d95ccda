/*
 * Reads push-notification extras from an Intent once, at construction, and turns them into dialog
 * text and a target. The caller then calls execute, which shows an AlertDialog when the alert flag
 * is set. Its positive button runs doAction, which opens the url or, if there is none, the app for
 * aid. isBooted stops one instance from showing the dialog twice.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.co.renmeto.quiz_kit.R

import launcher.ActivityLauncher

class PushNotificationProcessService(context: Context, intent: Intent) {
    var isBooted = false
    var url: String = ""
    var aid: String = ""
    var title: String = ""
    var message: String = ""
    var ok: String = ""
    var cancel: String = ""
    var isAlert: Boolean = false

    init {
        val extras = intent.extras
        if (extras != null) {
            // Any "alert" value other than the exact string "false" turns the alert on, so "true"
            // or "1" count as on and a missing key counts as off.
            this.isAlert = extras.getString("alert") != null && extras.getString("alert") != "false"
            this.url = extras.getString("url") ?: ""
            this.aid = extras.getString("aid") ?: ""

            // url is checked before aid, the same order doAction uses. When neither is set, cancel
            // stays empty and the dialog gets only an OK button.
            if (this.url.isNotBlank()) {
                this.ok = context.getString(R.string.qk_push_notification_open)
                this.cancel = context.getString(R.string.qk_cancel)
            } else if (this.aid.isNotBlank()) {
                this.ok = context.getString(R.string.qk_push_notification_download)
                this.cancel = context.getString(R.string.qk_cancel)
            } else {
                this.ok = context.getString(R.string.qk_ok)
                this.cancel = ""
            }

            // A missing or blank "t" falls back to the default title string.
            if (extras.getString("t")?.isNotBlank() != true) {
                this.title = context.getString(R.string.qk_push_notification_title)
            } else {
                this.title = extras.getString("t") ?: ""
            }

            if (extras.getString("message")?.isNotBlank() == true) {
                this.message = extras.getString("message") ?: ""
            } else {
                this.message = ""
            }

            // A non-blank "m" replaces "message" even when both are present.
            if (extras.getString("m")?.isNotBlank() == true) {
                this.message = extras.getString("m") ?: ""
            }

            // Custom "ok" and "cancel" labels replace the defaults picked above, but only when
            // they are non-blank.
            if (extras.getString("ok")?.isNotBlank() == true) {
                this.ok = extras.getString("ok") ?: ""
            }

            if (extras.getString("cancel")?.isNotBlank() == true) {
                cancel = extras.getString("cancel") ?: ""
            }
        }
    }

    fun doAction(context: Context) {
        if (url.isNotEmpty()) {
            ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else if (aid.isNotEmpty()) {
            ActivityLauncher.openApp(context, aid)
        }
    }

    fun execute(context: Context) {
        // isBooted is set before the dialog is built, so a second call on the same instance
        // returns early.
        if (!isAlert || isBooted) {
            return
        }
        isBooted = true
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(ok) { _, _ -> doAction(context) }

        if (cancel.isNotBlank()) {
            builder.setNegativeButton(cancel, null)
        }
        builder.show()
    }
}
