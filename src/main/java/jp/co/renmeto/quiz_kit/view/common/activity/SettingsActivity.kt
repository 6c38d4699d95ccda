/*
 * Settings screen in which one boolean extra picks the app settings fragment or the debug settings
 * fragment, together with the matching title. start opens the normal screen and startDebug sets
 * the extra. The chosen fragment replaces whatever is in the container.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.setting.AppSettingsFragment
import jp.co.renmeto.quiz_kit.view.setting.DebugSettingsFragment

/**
 * 設定画面 (AppSettingsFragment、デバッグ設定では DebugSettingsFragment を表示する)
 */
class SettingsActivity : CommonActivity() {
    override val layoutResID: Int get() = R.layout.qk_settings
    override val isPlayMusic: Boolean = false

    override fun hasBanner(): Boolean = false
    override val pageName: String = "settings"
    override val screenNameParam: String = ""

    override fun setObjectsOnCreate() {
        // A missing extra defaults to false, so the intent built by start opens the normal
        // settings.
        val isDebug = intent.getBooleanExtra(EXTRA_DEBUG, false)
        title = getString(if (isDebug) R.string.qk_debug_settings else R.string.qk_settings)
        supportFragmentManager.beginTransaction()
            .replace(R.id.qk_settings_container, if (isDebug) DebugSettingsFragment() else AppSettingsFragment()).commit()
    }

    companion object {
        /**
         * Private key, so startDebug is the only way shown here to reach the debug screen.
         */
        private const val EXTRA_DEBUG = "jp.co.renmeto.quiz_kit.settings.debug"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        /** デバッグ設定 (正解状態の操作) を開く */
        fun startDebug(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(EXTRA_DEBUG, true))
        }
    }
}
