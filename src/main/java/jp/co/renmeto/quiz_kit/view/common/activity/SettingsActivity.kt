package jp.co.renmeto.quiz_kit.view.common.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.setting.AppSettingsFragment

/**
 * 設定画面 (AppSettingsFragment を表示する)
 */
class SettingsActivity : CommonActivity() {
    override val layoutResID: Int get() = R.layout.qk_settings
    override val isPlayMusic: Boolean = false

    override fun hasBanner(): Boolean = false
    override val pageName: String = "settings"
    override val screenNameParam: String = ""

    override fun setObjectsOnCreate() {
        title = getString(R.string.qk_settings)
        supportFragmentManager.beginTransaction().replace(R.id.qk_settings_container, AppSettingsFragment()).commit()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }
}
