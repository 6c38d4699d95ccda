/*
 * Adds nothing to AdViewModel; its three arguments pass straight to the base.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class BannerAdViewModel(activity: Activity, adView: View, clickLocker: ClickLocker): AdViewModel(activity, adView, clickLocker) {
}
