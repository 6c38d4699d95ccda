/*
 * Reads a Boolean ad-sound preference from the default shared preferences and sets its negation as
 * the muted flag on each entry of Ad.adNetworks.
 */
package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.app_kit.ad.Ad

/**
 * Settings for Ad sound
 */
object AdSoundOnOffSetting {
    const val KEY = "AdSoundOnOffSetting#isOn"

    fun isOn(context: Context): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        return pref.getBoolean(KEY, false /* default is false */)
    }

    fun updateAdAudioSetting(context: Context) {
        // An unset preference reads as false, so ads stay muted by default.
        val isAudioMuted = !isOn(context)
        Ad.adNetworks.forEach {
            it.isAudioMuted = isAudioMuted
        }
    }
}
