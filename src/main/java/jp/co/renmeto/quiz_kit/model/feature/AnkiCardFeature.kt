/*
 * Reads the feature flag from a boolean resource of the given context each time it is called.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * 暗記カード機能の有効/無効
 *
 */
object AnkiCardFeature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_anki_card_enabled)
    }
}
