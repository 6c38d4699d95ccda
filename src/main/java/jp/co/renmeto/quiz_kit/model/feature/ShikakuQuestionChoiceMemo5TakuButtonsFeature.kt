/*
 * Reports whether the memo 5-taku buttons are enabled, read from a boolean resource.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object ShikakuQuestionChoiceMemo5TakuButtonsFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_shikaku_question_choice_memo_5_taku_buttons_enabled)
}
