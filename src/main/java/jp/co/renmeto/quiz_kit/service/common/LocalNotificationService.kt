/*
 * Declares a notification service that is initialized with the application and a context, then
 * told when an activity starts and when it is destroyed.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

interface LocalNotificationService {

    fun init(application: QuizApplication, context: Context)

    fun onApplicationStart(activity: Activity)
    fun onApplicationDestroy(activity: Activity)
}
