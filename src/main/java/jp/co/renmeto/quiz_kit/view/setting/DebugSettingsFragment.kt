/*
 * Debug settings screen that leaves its preference list to the current app type, which adds its
 * entries to the root.
 */
package jp.co.renmeto.quiz_kit.view.setting

import androidx.preference.PreferenceScreen
import services.AppServices

/**
 * デバッグ設定画面: アプリの種類が用意する正解状態の操作を並べる
 */
class DebugSettingsFragment : SoundSettingsFragment() {

    override fun addPreferences(root: PreferenceScreen) {
        AppServices.appInfo().appType.createDebugSettings(this, root)
    }
}
