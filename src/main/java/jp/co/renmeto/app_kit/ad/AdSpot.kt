/*
 * Describes one ad placement: the Activity that shows it, the AdNetwork that serves it, its AdType
 * and AdInfo, and its IDs. Every creation method hands the work back to the network and passes the
 * spot itself. Spots can be parsed from a "network,info,spotID" string through the network's
 * createSpot. They are passed between components as a Parcelable that stores the network by name
 * and resolves it again through the Ad registry. adEnabled combines the spot's own flag with the
 * global Ad.enabled at construction time.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import kotlin.jvm.JvmField

/**
 * 広告スポット
 *
 * @property targetActivityClass アドを実装するアクティビティクラス
 * @property adNetwork   アドネットワーク
 * @property adType     広告種類
 * @property adInfo     広告情報
 * @property spotID     スポットID
 * @property enabled    有効/無効
 * @property infoTag    付加情報タグ
 */
@Suppress("MemberVisibilityCanBePrivate")
open class AdSpot : Parcelable {
    /**
     * enabled stays mutable, but adEnabled is computed once in each constructor. Later changes to
     * enabled or to Ad.enabled do not reach adEnabled.
     */
    var enabled: Boolean
    val adEnabled: Boolean

    /**
     * アドを実装するアクティビティクラス
     */
    val targetActivityClass: Class<out Activity>

    /**
     * アドネットワーク
     */
    val adNetwork: AdNetwork

    /**
     * 広告種類
     */
    val adType: AdType

    /**
     * 広告情報
     */
    val adInfo: AdInfo

    /**
     * パブリッシャーID
     */
    val publisherID: String

    /**
     * メディアID
     */
    val mediaID: String

    /**
     * 広告スポットID
     */
    val spotID: String

    /**
     * テスト用広告スポットID
     */
    val testSpotID: String

    /**
     * 環境用広告スポットID
     */
    val environmentalSpotID: String

    /**
     * 付加情報タグ
     */
    var infoTag: Any? = null

    /**
     * 広告スポットを生成する（有効状態で生成）
     *
     * @param targetActivityClass 指定アクティビティ
     * @param adNetwork 指定アドネットワーク
     * @param adType 指定広告タイプ
     * @param adInfo 指定広告情報
     * @param publisherID パブリッシャID
     * @param mediaID メディアID
     * @param spotID 広告スポットID
     */
    constructor(
        targetActivityClass: Class<out Activity>,
        adNetwork: AdNetwork,
        adType: AdType,
        adInfo: AdInfo,
        publisherID: String,
        mediaID: String,
        spotID: String
    ) {
        enabled = true
        adEnabled = enabled && Ad.enabled
        this.targetActivityClass = targetActivityClass
        this.adNetwork = adNetwork
        this.adType = adType
        this.adInfo = adInfo
        this.publisherID = publisherID
        this.mediaID = mediaID
        this.spotID = spotID
        // The network's mapping is asked for once, here, while environmentalSpotID is set to the
        // raw spotID in every constructor.
        testSpotID = adNetwork.testSpotIDWith(spotID, adType)
        environmentalSpotID = spotID
    }

    /**
     * 広告スポットを生成する
     *
     * @param enabled 有効/無効
     * @param targetActivityClass 指定アクティビティ
     * @param adNetwork 指定アドネットワーク
     * @param adType 指定広告タイプ
     * @param adInfo 指定広告情報
     * @param publisherID パブリッシャID
     * @param mediaID メディアID
     * @param spotID 広告スポットID
     */
    constructor(
        enabled: Boolean,
        targetActivityClass: Class<out Activity>,
        adNetwork: AdNetwork,
        adType: AdType,
        adInfo: AdInfo,
        publisherID: String,
        mediaID: String,
        spotID: String
    ) {
        // With enabled false, adEnabled is false whatever Ad.enabled is.
        this.enabled = enabled
        adEnabled = enabled && Ad.enabled
        this.targetActivityClass = targetActivityClass
        this.adNetwork = adNetwork
        this.adType = adType
        this.adInfo = adInfo
        this.publisherID = publisherID
        this.mediaID = mediaID
        this.spotID = spotID
        testSpotID = adNetwork.testSpotIDWith(spotID, adType)
        environmentalSpotID = spotID
    }

    /**
     * フッターバナー広告ビューの高さを計算
     *
     * - 計算はアドネットワークに委ねる
     * @return フッターバナー広告ビューの高さ
     */
    fun calcFooterBannerHeightDp(activity: Activity): Int {
        return adNetwork.calcFooterBannerHeightDp(adInfo, activity)
    }

    /**
     * 広告サービスを生成する
     *
     * @param activity アド表示するアクティビティ
     * @return 指定アドネットワークの指定アドスポット用アドサービス
     */
    fun createAdService(activity: Activity): AdService {
        return adNetwork.createAdService(activity, this)
    }

    /**
     * アドビューを生成する
     *
     * @param activity アド表示するアクティビティ
     * @return 指定アドネットワークの指定アドスポット用アドビュー
     */
    fun createAdView(activity: Activity): AdView {
        return adNetwork.createAdView(activity, this)
    }

    /**
     * 動的HTMLインジェクション対応アドネットワークのためのHTMLタグを生成
     *
     * @return HTMLタグ
     */
    fun createHTMLTagForWebView(): String {
        return adNetwork.createHTMLTagForWebView(this)
    }

    /**
     * ネイティブアドビュー生成
     *
     * @param activity アド表示するアクティビティ
     * @param layoutResId ユーザー定義レイアウトファイルのリソースID
     * @return NativeAdView
     */
    @Suppress("unused")
    fun createNativeAdView(activity: Activity, layoutResId: Int): NativeAdView {
        return adNetwork.createNativeAdView(activity, this, layoutResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * スポットIDを整数で返す
     *
     * @return INT型に変換されたスポットID
     */
    fun getSpotIDByInteger(): Int {
        // Throws NumberFormatException when spotID is not a decimal integer, including the empty
        // ID of nullAdSpot.
        return spotID.toInt()
    }

    override fun toString(): String {
        // adInfo is printed twice, in the body and after "size=". An example output is
        // "MainActivity,Foo,<romaji>,<info>,ID=p/m/s,size=<info>".
        return String.format(
            "%s,%s,%s,%s,ID=%s/%s/%s,size=%s",
            targetActivityClass.simpleName,
            adNetwork.name,
            adType.romajiValue,
            adInfo.toString(),
            publisherID,
            mediaID,
            spotID,
            adInfo.toString()
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the private Parcel constructor field for field. adInfo
        // travels as its string form and the network only as its name. infoTag is not written, so
        // it is null after unparceling.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeSerializable(targetActivityClass)
        dest.writeString(adNetwork.name)
        dest.writeInt(adType.intValue)
        dest.writeString(adInfo.toString())
        dest.writeString(publisherID)
        dest.writeString(mediaID)
        dest.writeString(spotID)
    }

    private constructor(parcel: Parcel) {
        enabled = parcel.readInt() == 1
        // adEnabled is recomputed from the receiver's current Ad.enabled, so it can differ from
        // the sender's value.
        adEnabled = enabled && Ad.enabled
        @Suppress("UNCHECKED_CAST")
        targetActivityClass = parcel.readSerializable() as Class<out Activity>
        // An unregistered or missing name falls back to a NullAdNetwork instead of failing.
        adNetwork = Ad.getAdNetwork(parcel.readString() ?: "") ?: NullAdNetwork()
        adType = AdType.valueOf(parcel.readInt())
        adInfo = AdInfo.fromString(parcel.readString() ?: "")
        publisherID = parcel.readString() ?: ""
        mediaID = parcel.readString() ?: ""
        spotID = parcel.readString() ?: ""
        testSpotID = adNetwork.testSpotIDWith(spotID, adType)
        environmentalSpotID = spotID
    }

    /**
     * アドスポット生成失敗例外
     */
    class InvalidAdSpotException(message: String) : Exception(message) {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        /*
         * カラ広告スポット
         *
         */
        val nullAdSpot = AdSpot(
            false, Activity::class.java, NullAdNetwork(), AdType.BANNER,
            AdInfo.adInfoInvalid, "", "", ""
        )


        /**
         * AdSpotを生成
         *
         * @param targetActivityClass 広告表示クラス
         * @param spotInfoString  AdSpot内部表現文字列
         * @param adType 広告タイプ
         * @return 生成済みAdSpot
         */
        @Throws(InvalidAdSpotException::class)
        fun createWithString(
            targetActivityClass: Class<out Activity>, spotInfoString: String, adType: AdType
        ): AdSpot {
            // Blank input, meaning empty or only whitespace, yields nullAdSpot instead of an
            // exception.
            if (spotInfoString.isBlank()) return nullAdSpot

            // The limit of 3 keeps any further commas inside the spot ID: "Foo,info,a,b" splits
            // into "Foo", "info" and "a,b". Parts that are missing become empty strings below.
            val parts = spotInfoString.split(",".toRegex(), 3).toTypedArray()
            // The first part must name a registered network, or InvalidAdSpotException is thrown.
            // Input with no commas uses the whole string as the name.
            val adNetwork =
                Ad.getAdNetwork(parts[0]) ?: throw InvalidAdSpotException(
                    String.format(
                        "%sAdNetwork was not registered for (%s)", parts[0], spotInfoString
                    )
                )

            val referAdInfoTypeString = if (parts.size > 1) parts[1] else ""
            val referSpotIDString = if (parts.size > 2) parts[2] else ""
            // The network decides how the spot is built and may itself throw
            // InvalidAdSpotException.
            return adNetwork.createSpot(
                targetActivityClass, adType, AdInfo.fromString(referAdInfoTypeString),
                referSpotIDString
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdSpot> = object : Parcelable.Creator<AdSpot> {
            override fun createFromParcel(parcel: Parcel): AdSpot {
                return AdSpot(parcel)
            }

            override fun newArray(size: Int): Array<AdSpot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
