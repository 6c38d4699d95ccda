/*
 * LocalNotificationService whose init, onApplicationStart and onApplicationDestroy are all empty,
 * so no local notifications are scheduled or cleared.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.content.Context

import jp.co.renmeto.quiz_kit.QuizApplication

class NullLocalNotificationService : LocalNotificationService {

    override fun init(application: QuizApplication, context: Context) {
    }

    override fun onApplicationStart(activity: Activity) {
    }

    override fun onApplicationDestroy(activity: Activity) {
    }
}
