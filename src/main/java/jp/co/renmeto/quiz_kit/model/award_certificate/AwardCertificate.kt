/*
 * Contract for an award. It is Parcelable so it can pass between Android components. An award
 * renders itself as a View, produces a share bitmap and texts, and names the activity and the
 * animation resources used to show it.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View

interface AwardCertificate : Parcelable {
    fun getCellTitleMessage(context: Context): String?
    fun getConfirmMessage(context: Context): String?
    fun soundResID(): Int
    fun getPlayConfirmMessage(context: Context): String
    fun getShareMessage(context: Context): String
    fun getNotificationMessage(context: Context): String?

    fun buildView(context: Context): View
    fun buildShareImageFrom(view: View?): Bitmap?
    val activityClass: Class<out Activity?>?
    val inTransitionResID: Int
    val outTransitionResID: Int
    val isAcquired: Boolean
    val hasMoreAppsButton: Boolean
}
