/*
 * Reports whether survival mode is on by reading the game-mode boolean resource.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * ゲームモード機能の有効/無効
 *
 */
object SurvivalModeFeature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_game_mode_enabled)
    }
}
