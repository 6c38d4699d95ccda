/*
 * Reads the text-speech switches and locale from resources, also checking device hardware.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.pm.PackageManager
import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmStatic

object TextSpeechFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // Both the resource flag and a device microphone are required, so a device without a
        // microphone reports disabled even when the flag is set.
        return context.resources.getBoolean(R.bool.qk_feature_text_speech_enabled)
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    @JvmStatic
    fun locale(context: Context): String {
        return context.resources.getString(R.string.qk_feature_text_speech_locale)
    }

    @JvmStatic
    fun questionMicrophoneEnabled(context: Context): Boolean {
        // Checks enabled first, so the question microphone option is never on while text speech
        // itself is off.
        return enabled(context) && context.resources.getBoolean(R.bool.qk_feature_text_speech_question_microphone_enabled)
    }
}
