/*
 * Defines three speech-test strengths, each with two score thresholds and a label resource. The
 * companion object lists the labels and constant names, and reads or writes the selected level in
 * default shared preferences, defaulting to MIDDLE.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

import kotlin.jvm.JvmStatic

/**
 * 発話テストの認識レベルのenum．
 * 設定画面の選択肢、認識強度の判定に利用.
 */
enum class TextSpeechRecognitionLevel(
    /**
     * スコアがこの値以上だとEXCELLENTになる.
     */
    val excellentRate: Float,

    /**
     * スコアがこの値以上だとGOODになる.
     */
    val goodRate: Float,

    val resID: Int) {
    /**
     * The thresholds rise with the level. For example, a score of 0.75 reaches LOW's excellentRate
     * of 0.6, MIDDLE's goodRate of 0.5 but not its 0.8, and HIGH's goodRate of 0.7 but not its
     * 1.0. The labels reuse the handwriting level string resources.
     */
    LOW(0.6f, 0.3f, R.string.qk_settings_tegaki_recognition_level_low),

    MIDDLE(0.8f, 0.5f, R.string.qk_settings_tegaki_recognition_level_middle),

    HIGH(1.0f, 0.7f, R.string.qk_settings_tegaki_recognition_level_high),
    ;

    fun getIntValue(): Int = when(this) {
        LOW -> 0
        MIDDLE -> 1
        HIGH -> 2
    }

    companion object {
        /** SharedPreferencesに格納するときの名前 */
        @JvmStatic
        val KEY = TextSpeechRecognitionLevel::class.java.name

        @JvmStatic
        fun entryStrings(context: Context): Array<String> {
            return values().map { context.getString(it.resID) }.toTypedArray()
        }

        @JvmStatic
        fun valueStrings(): Array<String> {
            return values().map { it.toString() }.toTypedArray()
        }

        @JvmStatic
        fun currentValue(context: Context): TextSpeechRecognitionLevel {
            val config = PreferenceManager.getDefaultSharedPreferences(context)
            return try {
                // A missing key yields MIDDLE's name. A stored text that names no constant makes
                // valueOf throw, and the catch also returns MIDDLE.
                valueOf(config.getString(KEY, MIDDLE.toString()) ?: MIDDLE.toString())
            } catch (e: IllegalArgumentException) {
                MIDDLE // 無視
            }
        }

        @JvmStatic
        fun setCurretValue(context: Context, level: TextSpeechRecognitionLevel) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putString(KEY, level.toString())
            // commit writes synchronously and blocks the calling thread until the write finishes,
            // unlike the apply used for the handwriting level.
            editor.commit()
        }

    }
}
