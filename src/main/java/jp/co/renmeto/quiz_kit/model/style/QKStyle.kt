/*
 * Bundles a primary color and two background drawables as resource IDs in a Serializable value. It
 * is built either directly from known IDs or by looking up resources whose names are formed from a
 * quiz category's id.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class QKStyle(
    @ColorRes @JvmField val primaryColorResID: Int,
    @DrawableRes val buttonBackgroundResID: Int,
    @DrawableRes @JvmField val cellBackgroundResID: Int
): Serializable {
    /**
     * Every instance gets this same constant, since it is not a constructor parameter.
     */
    @JvmField
    val textColor = -1

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable as long as the class shape
         * does not change.
         */
        private const val serialVersionUID = 1L

        @JvmStatic
        fun createFromQuizCategory(context: Context, quizCategory: QuizCategory): QKStyle {
            val quizCategoryID = quizCategory.id
            // For a category id "math", the names looked up are "math_color",
            // "math_button_background" and "math_cell_background".
            val primaryColorResID = DisplayUtils.getColorId(context, "%s_color".format(quizCategoryID))
            val buttonBackgroundResID = DisplayUtils.getDrawableId(context, "%s_button_background".format(quizCategoryID))
            val cellBackgroundResID = DisplayUtils.getDrawableId(context, "%s_cell_background".format(quizCategoryID))
            return QKStyle(primaryColorResID, buttonBackgroundResID, cellBackgroundResID)
        }
    }
}
