/*
 * Holds a fixed palette of ten QKStyle entries, each pairing a color with button and cell
 * background drawables, and picks one for an item from its position and the total number of items.
 * For lists of four, five or six items it jumps across the palette, so neighbouring items get
 * colors further apart than consecutive palette entries would be. For any other count it wraps the
 * position around the palette.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmStatic

object CircleColorsStyle {
    /**
     * Entries run from level0 to level9. getStyleAtIndex hard-codes indexes up to 9, so this array
     * must keep at least ten entries.
     */
    val STYLES = arrayOf(
        QKStyle(
            R.color.qk_circle_colors_level0,
            R.drawable.qk_circle_colors_level0_button_background,
            R.drawable.qk_circle_colors_level0_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level1,
            R.drawable.qk_circle_colors_level1_button_background,
            R.drawable.qk_circle_colors_level1_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level2,
            R.drawable.qk_circle_colors_level2_button_background,
            R.drawable.qk_circle_colors_level2_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level3,
            R.drawable.qk_circle_colors_level3_button_background,
            R.drawable.qk_circle_colors_level3_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level4,
            R.drawable.qk_circle_colors_level4_button_background,
            R.drawable.qk_circle_colors_level4_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level5,
            R.drawable.qk_circle_colors_level5_button_background,
            R.drawable.qk_circle_colors_level5_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level6,
            R.drawable.qk_circle_colors_level6_button_background,
            R.drawable.qk_circle_colors_level6_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level7,
            R.drawable.qk_circle_colors_level7_button_background,
            R.drawable.qk_circle_colors_level7_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level8,
            R.drawable.qk_circle_colors_level8_button_background,
            R.drawable.qk_circle_colors_level8_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level9,
            R.drawable.qk_circle_colors_level9_button_background,
            R.drawable.qk_circle_colors_level9_cell_background
        ),
    )

    // For 4 to 6 items the colors are spread across the palette; otherwise they cycle.
    @JvmStatic
    fun getStyleAtIndex(index: Int, count: Int): QKStyle {
        // With four items the picks are 0, 3, 6 and 9, evenly spaced from the first entry to the
        // last. Any index of 3 or more, even one past the count, falls to the else branch and gets
        // STYLES[9].
        if (count == 4) {
            when (index) {
                0 -> return STYLES[0]
                1 -> return STYLES[3]
                2 -> return STYLES[6]
                else -> return STYLES[9]
            }
        } else if (count == 5) {
            // With five items the picks are 0, 2, 6, 8 and 9. Any index of 4 or more gets
            // STYLES[9].
            when (index) {
                0 -> return STYLES[0]
                1 -> return STYLES[2]
                2 -> return STYLES[6]
                3 -> return STYLES[8]
                else -> return STYLES[9]
            }
        } else if (count == 6) {
            // With six items the picks are 0, 2, 4, 6, 8 and 9. Any index of 5 or more gets
            // STYLES[9].
            when (index) {
                0 -> return STYLES[0]
                1 -> return STYLES[2]
                2 -> return STYLES[4]
                3 -> return STYLES[6]
                4 -> return STYLES[8]
                else -> return STYLES[9]
            }
        } else {
            // Colors repeat every ten items. For example, index 12 with count 3 gives 12 % 10 = 2,
            // so STYLES[2]. A negative index leaves a negative remainder in Kotlin, so index must
            // be zero or more.
            return STYLES[index % STYLES.size]
        }
    }
}
