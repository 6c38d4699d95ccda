/*
 * Reports from a boolean resource whether choice strike-through can be toggled on and off.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object ShikakuQuestionChoiceStrikeThroughOnOffFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_shikaku_question_choice_toggle_strike_through_enabled)
}
