/*
 * Builds the app settings preference tree by overriding addPreferences. Sections go onto the root
 * screen in display order: StudyCast, sound, handwriting recognition, app-type reset, flashcard
 * reset, then information. Three sections are gated by feature checks or boolean resources, and
 * the app type supplies the reset entry. Each section attaches a category to root and then fills
 * it. Click listeners open the license text, the privacy policy, or a confirm dialog that resets
 * and saves the flashcard distribution.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.AnkiCardFeature
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import services.AppServices
import services.ChallengeNavigator
import storage.CardStateStore

class AppSettingsFragment : SoundSettingsFragment() {

    /**
     * Call order here is display order, because each builder appends to root or to a category it
     * has just appended.
     */
    override fun addPreferences(root: PreferenceScreen) {
        //
        //  StudyCast 連携
        //
        if (StudyCastConnectionFeature.enabled(root.context)) {
            // The section is skipped entirely when the feature check fails for this context, so no
            // StudyCast key is bound.
            buildStudyCastSection(root)
        }

        //
        //  音声説明 ON/OFF
        //
        addSoundSettings(root, hasAboutMannerMode = false)

        //
        //  手書き認識設定
        //
        if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
            buildTegakiSection(root)
        }

        //
        //  リセット
        //
        AppServices.appInfo()
                .appType.createResetSettings(this, root)?.let {
                    // createResetSettings may return null, and then no reset entry is shown.
                    root.addPreference(it)
                }

        //
        //  暗記カードの振り分けリセット
        //
        if (AnkiCardFeature.enabled(root.context)) {
            buildCardResetSection(root)
        }

       //  information セクション
        buildInformationCategory(root)
    }

    //
    //  information セクション
    //
    private fun buildInformationCategory(root: PreferenceScreen) {
        // apply returns the category itself. Attaching it to root first gives it the preference
        // manager that child preferences need when they are added.
        PreferenceCategory(root.context).apply {
            setTitle(R.string.qk_settings_information)
            root.addPreference(this)
            // license
            addPreference(buildLicenseScreen(root))
            // 個人情報の取り扱いについて
            if (resources.getBoolean(R.bool.qk_developer_privacy_policy_enabled)) {
                // The privacy policy entry appears only when this boolean resource is true, while
                // the license and version entries are always added.
                addPreference(buildPrivacyPolicyScreen(root))
            }
            // version
            buildVersionInfo(this)
        }
    }

    private fun buildLicenseScreen(root: PreferenceScreen): PreferenceScreen {
        return preferenceManager.createPreferenceScreen(root.context).apply {
           setTitle("License")
            setOnPreferenceClickListener { preference ->
                openLicenseText(this@AppSettingsFragment, preference)
            }
        }
    }

    /**
     * The block runs in the fragment's scope, so activity, startActivity and the string lookups
     * resolve on it. The two extras carry the title and body handed to TextActivity.
     */
    private fun openLicenseText(fragment: AppSettingsFragment, preference: Preference): Boolean {
        fragment.run {
            val text = buildLicenseText()
            Intent(activity, TextActivity::class.java).apply {
                putExtra("jp.co.renmeto.quiz_kit.title_name", "License")
                putExtra("jp.co.renmeto.quiz_kit.text", text)
                startActivity(this)
            }
        }
        return true
    }

    /**
     * With the handwriting flag on, the result is the sound text, a blank line, the stroke-font
     * text, a blank line, then the Apache license. With the flag off, the stroke-font part and one
     * blank line are dropped.
     */
    private fun buildLicenseText(): String {
        val sound = getString(R.string.qk_settings_sound_copyright_text)
        val font = if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
            "${sound}\n\n${getString(R.string.qk_settings_kanji_stroke_font_copyright)}"
        } else {
            sound
        }
        val licence = resources.getString(R.string.qk_settings_apache_licence_2_0)
        return "${font}\n\n${licence}"
    }

    private fun buildPrivacyPolicyScreen(root: PreferenceScreen): PreferenceScreen {
        return preferenceManager.createPreferenceScreen(root.context).apply {
            setTitle(resources.getString(R.string.qk_privacy_policy))
            setOnPreferenceClickListener { preference ->
                showPrivacyPolicy(this@AppSettingsFragment, preference)
            }
        }
    }

    /**
     * Returns true after asking ChallengeNavigator to show the policy for the fragment's context.
     * requireContext throws if the fragment is detached.
     */
    private fun showPrivacyPolicy(fragment:AppSettingsFragment, preference: Preference): Boolean {
        fragment.requireContext().apply {
            ChallengeNavigator.show(this)
        }
        return true
    }

    //
    //  暗記カードリセット
    //
    private fun buildCardResetSection(root: PreferenceScreen) {
        PreferenceCategory(root.context)
                .run {
                    setTitle("暗記カード")
                    root.addPreference(this)
                }
        // The reset row is added to root directly, after the category. Its listener receives the
        // row itself as the screen that supplies the dialog context.
        preferenceManager.createPreferenceScreen(root.context).run {
            setTitle("暗記カードのリセット")
            setOnPreferenceClickListener { preference ->
               showResetConfirmDialog(this, preference)
            }
            root.addPreference(this)
        }
    }

    /*
       暗記カードのリセット確認
     */
    private fun showResetConfirmDialog(screen: PreferenceScreen, preference: Preference): Boolean {
        // Yes starts the reset. Passing null for No lets that button simply dismiss the dialog.
        AlertDialog.Builder(screen.context).apply {
            setMessage("暗記カードの振り分け状態をリセットしますか？")
            // はい押下
            setPositiveButton(screen.context.getString(R.string.qk_yes)) { dialog, which ->
                resetCardDistribution(screen, dialog, which)
            }
            setNegativeButton(screen.context.getString(R.string.qk_no), null)
        }.show()
        return true
    }

    /**
     * Clears the distribution in memory, then saves the cleared items with CardStateStore so the
     * stored state matches the reset model. Saving before the reset would store the old state.
     */
    private fun resetCardDistribution(screen:PreferenceScreen,dialog: DialogInterface, id:Int) {
        // 全カードの振り分け状態をリセット
        AppServices.ankiCardModel().reset()
        CardStateStore(screen.context)
                .save(AppServices.ankiCardModel()
                        .items)
        // dialog
        AlertDialog.Builder(screen.context).run {
            setMessage("暗記カードの振り分け状態をリセットしました")
            setPositiveButton(R.string.qk_ok,null)
            show()
        }
    }

    //
    //  StudyCast連携
    //
    private fun buildStudyCastSection(root: PreferenceScreen) {
        // Kept in a val because the switch is added to this category, not to root.
        val category = PreferenceCategory(root.context)
                .apply {
                    setTitle("StudyCast連携")
                    root.addPreference(this)
                }

        SwitchPreferenceCompat(root.context).apply {
            // connection may be null, and then both the key and the default value here are null.
            setKey(StudyCastConnectionFeature.connection?.sharedPreferencesOnOffKey)
            setTitle("StudyCast連携")
            // 現在値を status に設定する場合
            setDefaultValue(StudyCastConnectionFeature.connection?.isConnected())
            // preferenceの状態で表示を切り替えるときに
            setSummaryOn("オン")
            setSummaryOff("オフ")

            category.addPreference(this)
        }
    }

    /*
       手書き認識設定
     */
    private fun buildTegakiSection(root: PreferenceScreen) {
        PreferenceCategory(root.context).apply {
            setTitle(R.string.qk_settings_tegaki_recognition)
            root.addPreference(this)
            // -メニュー
            val levelPref = ListPreference(root.context).apply {
                // The class name serves as the storage key. The summary is read once from the
                // current value when the screen is built. The default must equal one of
                // valueStrings for the list to preselect it, and entries pair with entry values by
                // index.
                setKey(TegakiRecognitionLevel::class.java.name)
                // メニュータイトル
                setTitle(R.string.qk_settings_tegaki_recognition_level)
                // メニューのサマリ
                setSummary(TegakiRecognitionLevel.currentValue(root.context).resID)
                // 現在値を status に設定する場合
                setDefaultValue(TegakiRecognitionLevel.currentValue(root.context).toString())
                // メニューの選択項目名
                setEntries(TegakiRecognitionLevel.entryStrings(root.context).toTypedArray())
                // メニューの選択項目の値
                setEntryValues(TegakiRecognitionLevel.valueStrings().toTypedArray())
            }
            // -メニュー
            val latencyPref = ListPreference(root.context).apply {
                // Unlike the level, the default here comes from defaultValue, while the summary
                // shows the current value's name.
                setKey(TegakiRecognitionLatency.KEY)
                // メニュータイトル
                setTitle(R.string.qk_settings_tegaki_recognition_latency)
                val latencyDefaultName = TegakiRecognitionLatency.defaultValue(context)
                // 現在値を status に設定する場合
                setDefaultValue(latencyDefaultName.toString())
                // メニューのサマリ
                setSummary(TegakiRecognitionLatency.currentValue(root.context)
                        .getName(root.context))
                // メニューの選択項目名
                setEntries(TegakiRecognitionLatency.entryStrings(root.context).toTypedArray())
                // メニューの選択項目の値
                setEntryValues(TegakiRecognitionLatency.valueStrings().toTypedArray())
            }
            // 設定項目を追加
            addPreference(levelPref)
            addPreference(latencyPref)
        }
    }

    /**
     * Adds a row that cannot be selected, with the app's human-readable version, built with the
     * app name, as its summary.
     */
    private fun buildVersionInfo(category: PreferenceCategory) {
        // Version
        preferenceManager.createPreferenceScreen(category.context).run {
            setTitle(R.string.qk_version_information)
            AppServices.appInfo().let {
                setSummary(it.getHumanReadbleVersionName(category.context,
                        category.context.getString(R.string.qk_app_name)))
            }
            setSelectable(false)
            category.addPreference(this)
        }
    }
}
