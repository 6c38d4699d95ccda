/*
 * Reads the enabled flag from a boolean resource through the application instance on every access.
 */
package jp.co.renmeto.quiz_kit.model.feature

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * 科目グループ画面の「数検について」セルの有効/無効
 *
 */
object AboutSukenFeature {
    val enabled: Boolean
        get() = QuizApplication.getInstance().resources.getBoolean(R.bool.qk_feature_about_suken_enabled)
}
