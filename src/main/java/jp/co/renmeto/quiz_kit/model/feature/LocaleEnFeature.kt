/*
 * Decides whether English data is used, and if so appends "_en" to resource names before looking
 * up raw resource ids.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import java.util.Locale

object LocaleEnFeature {
    fun enabled(context: Context) =
        context.resources.getBoolean(R.bool.qk_feature_data_en_enabled) && Locale.getDefault().language == Locale.ENGLISH.language

    /**
     * Example: "quiz" becomes "quiz_en" when enabled, otherwise it stays "quiz".
     */
    fun getLocaledName(context: Context, name: String) = if (enabled(context)) "${name}_en" else name

    fun getLocaledRawResourceId(context: Context, id: String): Int = DisplayUtils.getRawId(context, getLocaledName(context, id))
}
