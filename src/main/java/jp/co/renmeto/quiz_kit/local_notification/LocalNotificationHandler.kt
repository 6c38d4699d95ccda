/*
 * Keeps at most one pending local-notification action in a companion slot and runs it later.
 * handleIntent parses intent extras into a LocalNotificationInfo and stores a fresh handler, and
 * dismissCurrent then runs that handler and empties the slot. Running it opens a quiz challenge
 * when both quiz IDs are set, or else shows an alert whose positive button goes to openTarget.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.renmeto.quiz_kit.model.challenge.quiz.DeepLinkQuiz
import jp.co.renmeto.quiz_kit.model.study.Quiz
import launcher.ActivityLauncher
import navigation.QuizChallengeLauncher
import services.AppServices

class LocalNotificationHandler(private val info: LocalNotificationInfo) {

    /**
     * Guards against running the same handler twice; it is set before any work, so a failed quiz
     * lookup is not retried either.
     */
    private var handled = false

    companion object {

        private var current: LocalNotificationHandler? = null

        fun getCurrent(): LocalNotificationHandler? {
            return current
        }

        fun setCurrent(value: LocalNotificationHandler?) {
            current = value
        }

        fun dismissCurrent(context: Context) {
            getCurrent() ?: return
            getCurrent()?.let { c ->
                c.handleNotification(context)
            }
            // Cleared after running, so a second dismissCurrent call does nothing.
            setCurrent(null)
        }

        fun handleIntent(intent: Intent?) {
            if (intent == null) return

            // Intents without extras leave any pending handler in place.
            if (intent.extras == null) return

            val info = LocalNotificationInfo.IntentParser.parse(intent)
            // Replaces a pending handler without running it.
            setCurrent(LocalNotificationHandler(info))
        }
    }

    private fun handleNotification(context: Context) {
        if (handled) return
        handled = true
        // The quiz path wins over the alert; if the category or quiz is not found the method
        // returns silently and shows no alert.
        if (info.quizCategoryID.isNotEmpty() && info.quizID.isNotEmpty()) {
            val category = AppServices.model().findQuizCategoryByID(info.quizCategoryID) ?: return
            val quiz = category.quizzes.findQuizByID(info.quizID) ?: return
            openQuiz(context, quiz)
            return
        }
        if (!info.isAlert) {
            return
        }
        val builder = AlertDialog.Builder(context)
        if (info.alertTitle.isNotBlank()) {
            builder.setTitle(info.alertTitle)
        }
        builder.setMessage(info.message)
        builder.setPositiveButton(info.getAlertOK()){_, _ ->
            openTarget(context)
        }
        // A blank cancel label leaves out the negative button; info parsed from an intent with no
        // cancel extra resolves to an empty label.
        if (info.getAlertCancel().isNotBlank()) {
            builder.setNegativeButton(info.getAlertCancel(), null)
        }
        builder.show()
    }

    // Prefers the app given by aid when it can be launched, otherwise opens the URL
    private fun openTarget(context: Context) {
        if (info.url.isNotBlank()) {
            if (info.aid.isNotBlank() && ActivityLauncher.isAppInstalled(context, info.aid)) {
                ActivityLauncher.launchApp(context, info.aid, false)
                return
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info.url))
            ActivityLauncher.startActivity(context, intent)
            return
        }
        // With no URL, a non-blank aid opens its download page without checking whether the app is
        // installed; with neither, nothing happens.
        if (info.aid.isNotBlank()) {
            ActivityLauncher.openDownloadPage(context, info.aid)
        }
    }

    private fun openQuiz(context: Context, quiz: Quiz){
        val deepLinkSource = DeepLinkQuiz(quiz)
        QuizChallengeLauncher.startDelayed(context, deepLinkSource)
    }
}
