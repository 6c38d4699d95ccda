/*
 * Forwards an Activity's lifecycle callbacks and permission results to a builder. Every method
 * receives the Activity, and activityOnNewIntent may get a null Intent.
 */
package navigation

import android.app.Activity
import android.content.Intent

/**
 * 画面を組み立てるビルダーが受け取る Activity のライフサイクル通知
 */
interface ActivityBuilderInterface {
    fun activityOnCreate(activity: Activity)
    fun activityOnResume(activity: Activity)
    fun activityOnPause(activity: Activity)
    fun activityOnNewIntent(activity: Activity, intent: Intent?)
    fun activityOnDestroy(activity: Activity)
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
