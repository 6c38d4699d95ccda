/*
 * Defines the base that each ad provider extends. Lifecycle hooks default to doing nothing.
 * Abstract factories turn an AdSpot into a service, view, native view, app-open supplier, spot or
 * HTML tag. Banner height, frame background and test spot ID have defaults that subclasses can
 * override. AdSpot calls these factories back with itself, so a network and its spots refer to
 * each other. The name property strips "AdNetwork" from the class's simple name, so a class
 * FooAdNetwork yields "Foo". AdSpot writes that name into parcels and finds networks by it through
 * the Ad registry.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.AdSoundVolume

/**
 * 広告ネットワーク
 */
abstract class AdNetwork {

    /**
     * These companion flags belong to the class, not to an instance, so setting one affects every
     * network subclass in the process.
     */
    companion object {
        /**
         * 最前面起動時アドを抑制するか
         */
        var suppressAppOpenAd = false

        /**
         * アプリ起動時広告の通過フラグ
         */
        var isPassingAppOpenAd = false
    }

    /**
     * This is the backing store for the default isAudioMuted accessors. It starts as true, so
     * sound is muted until something sets the property to false.
     */
    private var _isAudioMuted = true

    /**
     *  各アドネットワーク固有のActivity.onCreate()を実行
     */
    open fun activityOnCreate(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onCreate()を実行
     */
    open fun activityOnCreate(activity: Activity) {
    }

    /**
     *  各アドネットワーク固有のActivity.onDestroy()を実行
     */
    open fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onDestroy()を実行
     */
    open fun activityOnDestroy(activity: Activity) {
    }

    /**
     *  各アドネットワーク固有のActivity.onPause()を実行
     */
    open fun activityOnPause(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onPause()を実行
     */
    open fun activityOnPause(activity: Activity) {
    }

    /**
     *  各アドネットワーク固有のActivity.onResume()を実行
     */
    open fun activityOnResume(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onResume()を実行
     */
    open fun activityOnResume(activity: Activity) {
    }

    /**
     *  各アドネットワーク固有のActivity.onStart()を実行
     */
    open fun activityOnStart(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onStart()を実行
     */
    open fun activityOnStart(activity: Activity) {
    }

    /**
     *  各アドネットワーク固有のActivity.onStop()を実行
     */
    open fun activityOnStop(activity: Activity, adSpot: AdSpot) {
    }

    /**
     *  各アドネットワーク固有のActivity.onStop()を実行
     */
    open fun activityOnStop(activity: Activity) {
    }

    /**
     * フッターバナー広告ビューの高さを計算
     * @return 広告ビューの高さ
     *
     * NOTE: 既定ではAdInfoのサイズの高さを返す。必要に応じて
     * 各々のネットワーク側で調整するようにする。
     */
    open fun calcFooterBannerHeightDp(adInfo: AdInfo, activity: Activity): Int {
        // The default passes AdInfo's height through unchanged: a size with height 50 yields 50.
        return adInfo.size.height
    }

    /**
     * アドスポット用アドサービスを生成
     *
     * @param adSpot    AdSpot
     * @return AdService
     */
    abstract fun createAdService(activity: Activity, adSpot: AdSpot): AdService

    /**
     * アドスポット用AdViewを生成
     *
     * @return AdView
     */
    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView

    /**
     * アプリ表示時に表示するAdSupplierを生成
     *
     * @return AdSupplier
     */
    abstract fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier

    /**
     * 動的HTMLインジェクション対応アドネットワークのためのHTMLタグを生成
     */
    abstract fun createHTMLTagForWebView(adSpot: AdSpot): String


    /**
     * 広告ネイティブビューを生成
     *
     * @param adSpot 広告スポット
     * @param layoutResId ネイティブ広告ユーザレイアウトID
     * @return NativeAdView
     */
    abstract fun createNativeAdView(
        activity: Activity, adSpot: AdSpot, layoutResId: Int,
    ): NativeAdView

    /**
     * AdSpotを生成
     *
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    abstract fun createSpot(
        targetActivityClass: Class<out Activity>, adType: AdType,
        adInfo: AdInfo, spotID: String,
    ): AdSpot

    /**
     * フッターアドフレーム背景のドローアブルリソースID
     */
    open fun frameBackgroundDrawableResID(): Int {
        return R.drawable.qk_footer_banner_background
    }

    /**
     * ネットワーク名
     * - 識別子として利用される
     */
    val name: String
        get() = javaClass.simpleName.replace("AdNetwork", "")

    /**
     * アドスポット生成後に呼ばれる
     */
    open fun onAdSpotCreated(context: Context) {}

    /**
     * アドネットワークの有効無効
     */
    var enabled = false

    /**
     * サウンドミュート
     *
     * @return サウンドをミュートしている場合はtrue
     */
    open var isAudioMuted: Boolean
        get() = _isAudioMuted
        set(mute) {
            // The setter only records the flag; nothing in this class applies it to playback.
            _isAudioMuted = mute
        }

    /**
     * アプリ音声ボリューム
     */
    open var applicationVolume: Float = AdSoundVolume.S.volume


    /**
     * テスト用スポットIDを返す
     */
    open fun testSpotIDWith(spotID: String, adType: AdType): String {
        // The default returns the spot ID unchanged. AdSpot calls this once in each constructor
        // and stores the result as testSpotID, so an override is consulted once per spot, not on
        // every read.
        return spotID
    }

    /**
     * NotSupportedException
     *
     * 広告フォーマットがサポートされていない場合にこのエラーが発生
     * @param adType サポートされていない広告の種類
     */
    class NotSuppotedException(adType: AdType) : Exception(
        String.format(
            "%s ad is not support", adType.romajiValue
        )
    ) {
        /**
         * serialVersionUID keeps the Java serialization form of this exception fixed.
         */
        companion object {
            private const val serialVersionUID: Long = 1
        }

        /**
         * The unsupported type is kept as a field so a catcher can branch on it without parsing
         * the message. The message reads "X ad is not support", where X is the type's romajiValue.
         */
        var adType: AdType

        init {
            this.adType = adType
        }
    }
}
