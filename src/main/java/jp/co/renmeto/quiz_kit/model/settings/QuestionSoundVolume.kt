/*
 * Holds four question-sound volume levels with their label resources and resolves the user's
 * choice from the default shared preferences. The level is saved under KEY as the constant's name.
 * Renaming a constant therefore stops saved choices from matching, and those users get the default
 * L. The two array builders list labels and stored names in the same declaration order.
 */
package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

enum class QuestionSoundVolume (var volume: Float, var nameResID: Int) {
    // volume of 'Off' must be 0.0f.
    // volume of 'Off' must be included in position 0.
    Off(0.0f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.5f, R.string.qk_settings_sound_m),
    L(1.0f, R.string.qk_settings_sound_l),
    ;

    companion object {
        var KEY: String = QuestionSoundVolume::class.java.name
        val sDefault: QuestionSoundVolume = L

        fun currentValue(context: Context): QuestionSoundVolume {
            // Starts at the default so the catch block can simply leave it unchanged.
            var value = sDefault

            val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            try {
                val str = pref.getString(KEY, sDefault.toString())
                // A missing key yields sDefault's name and therefore L. An unmatched name such as
                // "XL" throws and also keeps L.
                value = valueOf(str!!)
            } catch (e: IllegalArgumentException) {
                // unknown stored value: keep the default
            }

            return value
        }

        fun entryStrings(context: Context): Array<String?> {
            return values().let { values ->
                val soundList = arrayOfNulls<String>(values.size)
                var i = 0
                for (questionSound in values) {
                    soundList[i++] = context.getString(questionSound.nameResID)
                }
                soundList
            }
        }

        fun valueStrings(): Array<String?> {
            return values().let { values ->
                val soundList = arrayOfNulls<String>(values.size)
                var i = 0
                for (setting in values) {
                    soundList[i++] = setting.toString()
                }
                soundList
            }
        }
    }
}
