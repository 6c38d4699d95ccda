/*
 * Maps a resource-qualifier name to a screen category, splitting categories into phones (NORMAL,
 * H700DP) and tablets, and scales point values by 1.5 on tablets.
 */
package jp.co.renmeto.quiz_kit.util

enum class ScreenType(val typeName: String) {
    NORMAL("normal"),
    H700DP("values-h700dp"),
    SW600DP("values-sw600dp"),
    SW720DP("values-sw720dp");

    fun isPhone(): Boolean = (this == NORMAL) || (this == H700DP)
    fun isTablet(): Boolean = !isPhone()
    /**
     * On a tablet, 101 becomes 151, because 151.5 is truncated toward zero.
     */
    fun point2ScreenX(point: Int): Int = if (isPhone()) {
        point
    } else {
        (point * 1.5).toInt()
    }

    companion object {
        @JvmStatic fun screenTypeFromTypeName(s: String): ScreenType = fromTypeName(s)

        // Unknown type names fall back to NORMAL.
        fun fromTypeName(typeName: String): ScreenType = when (typeName) {
            NORMAL.typeName -> NORMAL
            H700DP.typeName -> H700DP
            SW600DP.typeName -> SW600DP
            SW720DP.typeName -> SW720DP
            else -> NORMAL
        }
    }
}
