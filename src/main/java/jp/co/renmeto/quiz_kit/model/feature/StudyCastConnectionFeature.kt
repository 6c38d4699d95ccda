/*
 * Holds the app-wide StudyCast connection and a one-shot flag for launch links. init creates the
 * connection only when the resource switch enables the feature. A launch intent whose URI has no
 * scheme, or one containing studycast, then stores its userKey on that connection and sets the
 * flag. consumeLaunchInfo clears the flag and opens the settings screen, so each link shows
 * settings once.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity

object StudyCastConnectionFeature {
    var connection: StudyCastConnection? = null

    //region launch info
    // スタジーキャスト連携情報が1回取り出されたら忘れる。
    var newConnectionInfoSet = false
    //endregion

    fun init(applicationContext: Context) {
        if (!enabled(applicationContext)) {
            return
        }

        connection = StudyCastConnection(applicationContext)
    }

    fun setStudyConnectionInfoFromLaunchIntent(intent: Intent?) {
        // Before init, or with the feature off, launch intents are ignored and the flag stays
        // unset.
        if (connection == null) {
            return
        }

        (intent?.data
            ?: // intentがないか、uriがないのなら起動直後ではない
            return).also { uri ->
            if (uri.scheme != null && !uri.scheme.contains("studycast")) {
                // studycastではなかった
                return@also
            }

            connection?.apply {
                this.setUserKey(uri.getQueryParameter("userKey"))
            }
            newConnectionInfoSet = true
        }
    }

    fun consumeLaunchInfo(activiy: Activity) {
        if (newConnectionInfoSet) {
            // リセット
            newConnectionInfoSet = false
            // 設定画面を表示させる
            SettingsActivity.start(activiy)
        }
    }

    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_study_cast_connection_enabled)
    }
}
