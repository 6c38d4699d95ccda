/*
 * Reads the handwriting feature switch and its default recognition level from resources.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import kotlin.jvm.JvmStatic

object TegakiFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_tegaki_enabled)
    }

    @JvmStatic
    fun defaultTegakiRecognitionLevel(context: Context): TegakiRecognitionLevel {
        // Only the exact string low selects LOW; any other resource value, including a
        // misspelling, falls back to MIDDLE.
        return when (context.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)) {
            "low" -> TegakiRecognitionLevel.LOW
            else -> TegakiRecognitionLevel.MIDDLE
        }
    }
}
