/*
 * Defines four sound-effect volume levels paired with label resources and reads the selected one
 * from the default shared preferences by constant name under KEY. Labels from entryStrings and
 * names from valueStrings share declaration order, so the same index refers to the same level in
 * both arrays.
 */
package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

enum class SESoundVolume(var volume: Float, var nameResID: Int) {
    // volume of 'Off' must be 0.0f.
    // volume of 'Off' must be included in position 0.
    Off(0.0f, R.string.qk_settings_sound_off),
    S(0.2f, R.string.qk_settings_sound_s),
    M(0.35f, R.string.qk_settings_sound_m),
    L(1.0f, R.string.qk_settings_sound_l),
    ;

    companion object {
        val sDefault: SESoundVolume = M

        var KEY: String = SESoundVolume::class.java.name

        @JvmStatic
        fun currentValue(context: Context): SESoundVolume {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            val str = pref.getString(KEY, sDefault.toString())
            return try {
                // With nothing stored, the default name "M" parses to M (0.35f). Unmatched text
                // throws and also returns M.
                valueOf(str!!)
            } catch (e: IllegalArgumentException) {
                sDefault
            }
        }

        fun entryStrings(context: Context): Array<String?> {
            return values().let { values ->
                val soundList = arrayOfNulls<String>(values.size)
                var i = 0
                for (soundSetting in values) {
                    soundList[i++] = context.getString(soundSetting.nameResID)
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
