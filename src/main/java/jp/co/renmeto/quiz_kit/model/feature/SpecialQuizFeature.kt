/*
 * Three boolean resources, under test quiz keys, say whether the special quiz is enabled, has a
 * subject, and is random.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object SpecialQuizFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)

    fun hasSubject(context: Context) = context.resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)

    fun isRandom(context: Context) = context.resources.getBoolean(R.bool.qk_feature_test_quiz_is_random)
}
