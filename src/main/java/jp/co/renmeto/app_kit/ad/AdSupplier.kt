/*
 * Common contract for ad suppliers. Each supplier is tied to one ad spot, loads against an
 * activity and receives the activity lifecycle callbacks.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 広告を出すもの (バナー・全画面・アプリ起動時広告) の共通の型
 *
 * @property adSpot     アドスポット
 */
interface AdSupplier {
    val adSpot: AdSpot

    /** ロード完了またはエラーのイベントが呼ばれたらtrue */
    var adLoadOrErrorEventOccurred: Boolean

    /**
     * Nullable, so an implementation can run with no listener set.
     */
    var adListener: AdListener?

    fun load(activity: Activity)

    fun onStart(activity: Activity)
    fun onStop(activity: Activity)
    fun onResume(activity: Activity)
    fun onPause(activity: Activity)
    fun onDestroy(activity: Activity)
}
