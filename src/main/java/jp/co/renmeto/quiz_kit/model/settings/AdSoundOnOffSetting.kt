package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context

import androidx.preference.i_2

import jp.co.renmeto.app_kit.ad.Ad

/**
 * Settings for Ad sound
 */
object AdSoundOnOffSetting {
    const val KEY = "AdSoundOnOffSetting#isOn"

    fun isOn(context: Context): Boolean {
        val pref = i_2.d(context)
        return pref.getBoolean(KEY, false /* default is false */)
    }

    fun updateAdAudioSetting(context: Context) {
        val isAudioMuted = !isOn(context)
        Ad.adNetworks.forEach {
            it.audioMuted = isAudioMuted
        }
    }
}
