/*
 * Enumerates ad kinds, each carrying a numeric code and two spelled names, and maps a stored
 * numeric code back to its kind through the companion valueOf, which never fails on an unknown
 * code.
 */
package jp.co.renmeto.app_kit.ad

/**
 * 広告の種類
 */
@Suppress("WeakerAccess")
enum class AdType(val intValue: Int, val romajiValue: String, val lowerRomajiValue: String) {
    /**
     * バナー広告
     */
    BANNER(0, "Banner", "banner"),

    /**
     * インタースティシャル広告
     */
    INTERSTITIAL(1, "Interstitial", "interstitial"),

    /**
     * ウォール広告
     */
    WALL(2, "Wall", "wall"),

    /**
     * 動画リワード広告
     */
    MOVIE_REWARD(3, "MovieReward", "movie_reward"),

    /**
     * ネイティブアドバンス広告
     */
    NATIVE(4, "Native", "native"),

    /**
     * アプリ起動広告
     */
    APP_OPEN(5, "AppOpen", "app_open"),
    ;

    companion object {
        /**
         * [intValue]の値から[AdType]を返す
         * @param value [intValue]の値
         * @return 該当する[AdType]。該当しない場合は[BANNER]
         */
        @Suppress("SpellCheckingInspection")
        fun valueOf(value: Int): AdType = when (value) {
            // Each branch matches a constant's own intValue, so the mapping follows the codes if
            // they are renumbered; for example 3 gives MOVIE_REWARD while 9 or -1 gives BANNER.
            BANNER.intValue -> BANNER
            INTERSTITIAL.intValue -> INTERSTITIAL
            WALL.intValue -> WALL
            MOVIE_REWARD.intValue -> MOVIE_REWARD
            NATIVE.intValue -> NATIVE
            APP_OPEN.intValue -> APP_OPEN
            else -> BANNER
        }
    }
}
