/*
 * A base preference fragment that builds its screen in code and reacts to setting changes.
 * onCreatePreferences makes an empty screen, lets the subclass fill it through addPreferences
 * (which may call addSoundSettings to add the sound category), and then installs it. While the
 * fragment is resumed, a SharedPreferences listener sends each changed key to
 * onSharedPreferenceChanged. That method refreshes the row's summary and pushes the new value into
 * the GR sound player, the Ad volume or mute state, or the StudyCast connection. A ClickLocker is
 * shared with subclasses and unlocked on every resume.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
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
    /**
     * Handed out through getClickLocker. This class never locks it; it only unlocks it in
     * onResume, so any lock left set when the screen was hidden is cleared on return.
     */
    private val clickLocker = ClickLocker()
    private val settingChangeListeners = ArrayList<Any?>()

    /**
     * The summary and default come from the stored AdSoundVolume value, and the entries pair index
     * by index with valueStrings, so both arrays must be the same length.
     */
    private fun createAdVolumePreference(context: Context): ListPreference {
        val adVolumePref = ListPreference(context)

        adVolumePref.setKey(AdSoundVolume::class.java.name)
        adVolumePref.setTitle(R.string.qk_settings_sound_ad_sound_volume)
        adVolumePref.setSummary(AdSoundVolume.currentValue(context).nameResID)
        // The default is the current value's string form, so it has to equal one of valueStrings
        // for the list to preselect a row.
        adVolumePref.setDefaultValue(AdSoundVolume.currentValue(context).toString())
        adVolumePref.setEntries(AdSoundVolume.entryStrings(context))
        adVolumePref.setEntryValues(AdSoundVolume.valueStrings())

        return adVolumePref
    }

    /**
     * Built the same way as createAdVolumePreference, reading from BGMSoundVolume instead.
     */
    private fun createBgmVolumePreference(context: Context): ListPreference {
        val bgmVolumePref = ListPreference(context)

        bgmVolumePref.setKey(BGMSoundVolume::class.java.name)
        bgmVolumePref.setTitle(R.string.qk_settings_sound_bgm_volume)
        bgmVolumePref.setSummary(BGMSoundVolume.currentValue(context).nameResID)
        bgmVolumePref.setDefaultValue(BGMSoundVolume.currentValue(context).toString())
        bgmVolumePref.setEntries(BGMSoundVolume.entryStrings(context))
        bgmVolumePref.setEntryValues(BGMSoundVolume.valueStrings())

        return bgmVolumePref
    }

    /**
     * Added by addSoundSettings only when QuestionSoundFeature.enabled() returns true.
     */
    private fun createQuestionVolumePreference(context: Context): ListPreference {
        val questionVolumePref = ListPreference(context)

        questionVolumePref.setKey(QuestionSoundVolume::class.java.name)
        questionVolumePref.setTitle(R.string.qk_settings_sound_question_sound_volume)
        questionVolumePref.setSummary(QuestionSoundVolume.currentValue(context).nameResID)
        questionVolumePref.setDefaultValue(QuestionSoundVolume.currentValue(context).toString())
        questionVolumePref.setEntries(QuestionSoundVolume.entryStrings(context))
        questionVolumePref.setEntryValues(QuestionSoundVolume.valueStrings())

        return questionVolumePref
    }

    private fun createSeVolumePreference(context: Context): ListPreference {
        val seVolumePref = ListPreference(context)

        seVolumePref.setKey(SESoundVolume::class.java.name)
        seVolumePref.setTitle(R.string.qk_settings_sound_se_volume)
        seVolumePref.setSummary(SESoundVolume.currentValue(context).nameResID)
        seVolumePref.setDefaultValue(SESoundVolume.currentValue(context).toString())
        seVolumePref.setEntries(SESoundVolume.entryStrings(context))
        seVolumePref.setEntryValues(SESoundVolume.valueStrings())

        return seVolumePref
    }

    /**
     * The key literal here must match the one tested in onSharedPreferenceChanged, or toggling
     * would store the value but never reach GR or Ad.
     */
    private fun createSoundOnOffPreference(context: Context): SwitchPreferenceCompat {
        val onOffPref = SwitchPreferenceCompat(context)

        onOffPref.setKey("GR#isSoundOn")
        onOffPref.setTitle(R.string.qk_settings_sound_on_off)
        // Used only when nothing is stored under the key yet, so the first state follows GR's
        // current flag.
        onOffPref.setDefaultValue(GR.shared.isSoundOn)
        onOffPref.setSummaryOn(R.string.qk_settings_sound_on)
        onOffPref.setSummaryOff(R.string.qk_settings_sound_off)

        return onOffPref
    }

    /**
     * 各項目の設定値が変更された時の処理実装
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        onSharedPreferenceChanged(sharedPreferences, key)
    }

    /**
     * Does nothing when the fragment has no activity or the key is null; SharedPreferences passes
     * a null key when the file is cleared on newer Android versions.
     */
    private fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val activity: Activity? = this.activity
        if (activity != null && key != null) {
            // This is null when the key belongs to no row on this screen. The summary-only
            // branches then do nothing, and the other branches skip their side effects as well.
            val preference: Preference? = findPreference(key)
            when {
                key == TegakiRecognitionLevel.KEY -> {
                    preference?.setSummary(TegakiRecognitionLevel.currentValue(activity).resID)
                }
                key == TegakiRecognitionLatency.KEY -> {
                    preference?.setSummary(TegakiRecognitionLatency.currentValue(activity).getName(activity))
                }
                key == TextSpeechRecognitionLevel.KEY -> {
                    preference?.setSummary(TextSpeechRecognitionLevel.currentValue(activity).resID)
                }
                key == BGMSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.setSummary(BGMSoundVolume.currentValue(activity).nameResID)
                        // The volume is reapplied, then the BGM is stopped and restarted so the
                        // new level is heard at once.
                        GR.shared.updateVolume(activity)
                        GR.shared.stopBGM()
                        GR.shared.playStudyBGM(activity)
                    }
                }
                key == "GR#isSoundOn" -> {
                    if (preference != null) {
                        // Reads the switch rather than sharedPreferences. The cast assumes the row
                        // under this key is the switch that createSoundOnOffPreference builds.
                        val isSoundOn = (preference as SwitchPreferenceCompat).isChecked
                        GR.shared.setIsSoundOn(activity, isSoundOn)
                        // Ad audio is muted exactly when sound is off. The BGM is then stopped and
                        // restarted under the new setting.
                        Ad.updateIsAdAudioMuted(!isSoundOn)
                        GR.shared.stopBGM()
                        GR.shared.playStudyBGM(activity)
                    }
                }
                key == SESoundVolume.KEY -> {
                    if (preference != null) {
                        preference.setSummary(SESoundVolume.currentValue(activity).nameResID)
                        GR.shared.oggSoundPlayer.updateVolume(activity)
                        // Plays a sample effect as a preview at the new level.
                        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
                    }
                }
                key == QuestionSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.setSummary(QuestionSoundVolume.currentValue(activity).nameResID)
                        GR.shared.updateVolume(activity)
                        // Plays a sample sound as a preview at the new question volume.
                        GR.shared.play(activity, R.raw.qk_sample_sound)
                    }
                }
                key == AdSoundVolume.KEY -> {
                    if (preference != null) {
                        preference.setSummary(AdSoundVolume.currentValue(activity).nameResID)
                        // The enum's volume value goes straight to the ad layer.
                        Ad.updateApplicationVolume(AdSoundVolume.currentValue(activity).volume)
                    }
                }
                key == "AdSoundOnOffSetting#isOn" -> {
                    if (preference != null) {
                        AdSoundOnOffSetting.updateAdAudioSetting(activity)
                    }
                }
                else -> {
                    // The StudyCast key is only known at runtime, so it cannot be a fixed branch.
                    // With no connection the comparison is against null, which a non-null key
                    // never equals.
                    if (key == StudyCastConnectionFeature.connection?.sharedPreferencesOnOffKey && preference != null) {
                        val isConnecting = (preference as SwitchPreferenceCompat).isChecked
                        StudyCastConnectionFeature.connection?.updateConnectingToStudyCast(activity, isConnecting)
                        // The activity is closed after each connection toggle.
                        activity.finish()
                    }
                }
            }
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
        // The category goes into root first. Children added to a group that is not yet in a
        // hierarchy would have no preference manager to attach to.
        val category = PreferenceCategory(root.context)
        category.setTitle(R.string.qk_setting_sound_setting)
        root.addPreference(category)

        category.addPreference(this.createSoundOnOffPreference(root.context))
        category.addPreference(this.createBgmVolumePreference(root.context))
        category.addPreference(this.createSeVolumePreference(root.context))
        // Optional rows are added only when their feature is on, so the category holds three to
        // five rows.
        if (QuestionSoundFeature.enabled()) {
            category.addPreference(this.createQuestionVolumePreference(root.context))
        }
        if (Ad.enabled) {
            category.addPreference(this.createAdVolumePreference(root.context))
        }

        if (hasAboutMannerMode) {
            val aboutMannerModePreTitle = root.context.getString(R.string.qk_settings_sound_abount_manner_mode)
            // A blank resource string leaves the note out entirely.
            if (!aboutMannerModePreTitle.isBlank()) {
                // A non-selectable screen serves as a plain text row. The text is set as its
                // summary, and no title is set.
                val pre = preferenceManager.createPreferenceScreen(root.context)

                pre.setSummary(R.string.qk_settings_sound_abount_manner_mode)
                pre.setSelectable(false)
                root.addPreference(pre)
            }
        }
    }

    public fun getClickLocker(): ClickLocker {
        return this.clickLocker
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so changes are handled only while the
        // screen is in front. The same listener instance must be passed to both calls.
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this.preferenceListener)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceListener)

        this.clickLocker.unlock()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // addPreferences fills root before it becomes preferenceScreen, so the screen is installed
        // fully built.
        val root = preferenceManager.createPreferenceScreen(preferenceManager.context)
        this.addPreferences(root)
        preferenceScreen = root
    }
}
