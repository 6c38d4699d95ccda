package jp.co.renmeto.quiz_kit.view.setting

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.settings.AdSoundOnOffSetting
import jp.co.renmeto.quiz_kit.model.settings.AdSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.study.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * 設定画面の基底Fragment
 */
public abstract class SoundSettingsFragment : PreferenceFragmentCompat() {
    private val clickLocker = ClickLocker()
    private val settingChangeListeners = ArrayList<Any?>()

    private fun createAdVolumePreference(context: Context): ListPreference {
        val adVolumePref = ListPreference(context)

        adVolumePref.p0(AdSoundVolume::class.java.name)
        adVolumePref.y0(R.string.qk_settings_sound_ad_sound_volume)
        adVolumePref.v0(AdSoundVolume.currentValue(context).nameResID)
        adVolumePref.l0(AdSoundVolume.currentValue(context).toString())
        adVolumePref.R0(AdSoundVolume.entryStrings(context))
        adVolumePref.S0(AdSoundVolume.valueStrings())

        return adVolumePref
    }

    private fun createBgmVolumePreference(context: Context): ListPreference {
        val bgmVolumePref = ListPreference(context)

        bgmVolumePref.p0(BGMSoundVolume::class.java.name)
        bgmVolumePref.y0(R.string.qk_settings_sound_bgm_volume)
        bgmVolumePref.v0(BGMSoundVolume.currentValue(context).nameResID)
        bgmVolumePref.l0(BGMSoundVolume.currentValue(context).toString())
        bgmVolumePref.R0(BGMSoundVolume.entryStrings(context))
        bgmVolumePref.S0(BGMSoundVolume.valueStrings())

        return bgmVolumePref
    }

    private fun createQuestionVolumePreference(context: Context): ListPreference {
        val questionVolumePref = ListPreference(context)

        questionVolumePref.p0(QuestionSoundVolume::class.java.name)
        questionVolumePref.y0(R.string.qk_settings_sound_question_sound_volume)
        questionVolumePref.v0(QuestionSoundVolume.currentValue(context).nameResID)
        questionVolumePref.l0(QuestionSoundVolume.currentValue(context).toString())
        questionVolumePref.R0(QuestionSoundVolume.entryStrings(context))
        questionVolumePref.S0(QuestionSoundVolume.valueStrings())

        return questionVolumePref
    }

    private fun createSeVolumePreference(context: Context): ListPreference {
        val seVolumePref = ListPreference(context)

        seVolumePref.p0(SESoundVolume::class.java.name)
        seVolumePref.y0(R.string.qk_settings_sound_se_volume)
        seVolumePref.v0(SESoundVolume.currentValue(context).nameResID)
        seVolumePref.l0(SESoundVolume.currentValue(context).toString())
        seVolumePref.R0(SESoundVolume.entryStrings(context))
        seVolumePref.S0(SESoundVolume.valueStrings())

        return seVolumePref
    }

    private fun createSoundOnOffPreference(context: Context): SwitchPreferenceCompat {
        val onOffPref = SwitchPreferenceCompat(context)

        onOffPref.p0("GR#isSoundOn")
        onOffPref.y0(R.string.qk_settings_sound_on_off)
        onOffPref.l0(GR.getShared().isSoundOn)
        onOffPref.N0(R.string.qk_settings_sound_on)
        onOffPref.N0(R.string.qk_settings_sound_off)

        return onOffPref
    }

    /**
     * 各項目の設定値が変更された時の処理実装
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        onSharedPreferenceChanged(sharedPreferences, key)
    }

    private fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val activity: Activity? = this.activity
        if (activity != null && key != null) {
            val preference: Preference? = findPreference(key)
            when {
                key == TegakiRecognitionLevel.KEY -> {
                    preference?.v0(TegakiRecognitionLevel.currentValue(activity).resID)
                }
                key == TegakiRecognitionLatency.KEY -> {
                    preference?.w0(TegakiRecognitionLatency.currentValue(activity).getName(activity))
                }
                key == TextSpeechRecognitionLevel.KEY -> {
                    preference?.v0(TextSpeechRecognitionLevel.currentValue(activity).resID)
                }
                key == BGMSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.v0(BGMSoundVolume.currentValue(activity).nameResID)
                        GR.getShared().updateVolume(activity)
                        GR.getShared().stopBGM()
                        GR.getShared().playStudyBGM(activity)
                    }
                }
                key == "GR#isSoundOn" -> {
                    if (preference != null) {
                        val isSoundOn = (preference as SwitchPreferenceCompat).F0()
                        GR.getShared().setIsSoundOn(activity, isSoundOn)
                        Ad.updateIsAdAudioMuted(!isSoundOn)
                        GR.getShared().stopBGM()
                        GR.getShared().playStudyBGM(activity)
                    }
                }
                key == SESoundVolume.KEY -> {
                    if (preference != null) {
                        preference.v0(SESoundVolume.currentValue(activity).nameResID)
                        GR.getShared().oggSoundPlayer.updateVolume(activity)
                        GR.getShared().oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
                    }
                }
                key == QuestionSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.v0(QuestionSoundVolume.currentValue(activity).nameResID)
                        GR.getShared().updateVolume(activity)
                        GR.getShared().play(activity, R.raw.qk_sample_sound)
                    }
                }
                key == AdSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.v0(AdSoundVolume.currentValue(activity).nameResID)
                        Ad.updateApplicationVolume(AdSoundVolume.currentValue(activity).volume)
                    }
                }
                key == "AdSoundOnOffSetting#isOn" -> {
                    if (preference != null) {
                        AdSoundOnOffSetting.updateAdAudioSetting(activity)
                    }
                }
                else -> {
                    if (key == StudyCastConnectionFeature.connection?.sharedPreferencesOnOffKey && preference != null) {
                        val isConnecting = (preference as SwitchPreferenceCompat).F0()
                        StudyCastConnectionFeature.connection?.updateConnectingToStudyCast(activity, isConnecting)
                        activity.finish()
                    }
                }
            }
        }
        val iterator = settingChangeListeners.iterator()
        if (iterator.hasNext()) {
            b_2.a(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * 子でPreferenceの設定項目を定義するためのオーバーライド抽象メソッド
     */
    protected abstract fun addPreferences(root: PreferenceScreen)

    /**
     * 親や子でPreference項目を追加定義したい時に呼び出すメソッド
     */
    protected fun addSoundSettings(root: PreferenceScreen,
                                      hasAboutMannerMode: Boolean) {
        val category = PreferenceCategory(root.context)
        category.y0(R.string.qk_setting_sound_setting)
        root.F0(category)

        category.F0(this.createSoundOnOffPreference(root.context))
        category.F0(this.createBgmVolumePreference(root.context))
        category.F0(this.createSeVolumePreference(root.context))
        if (QuestionSoundFeature.enabled()) {
            category.F0(this.createQuestionVolumePreference(root.context))
        }
        if (Ad.enabled) {
            category.F0(this.createAdVolumePreference(root.context))
        }

        if (hasAboutMannerMode) {
            val aboutMannerModePreTitle = root.context.getString(R.string.qk_settings_sound_abount_manner_mode)
            if (!aboutMannerModePreTitle.isBlank()) {
                val pre = preferenceManager.createPreferenceScreen(root.context)

                pre.v0(R.string.qk_settings_sound_abount_manner_mode)
                pre.u0(false)
                root.F0(pre)
            }
        }
    }

    public fun getClickLocker(): ClickLocker {
        return this.clickLocker
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this.preferenceListener)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceListener)

        this.clickLocker.unlock()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val root = preferenceManager.createPreferenceScreen(preferenceManager.context)
        this.addPreferences(root)
        preferenceScreen = root
    }
}
