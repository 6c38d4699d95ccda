/*
 * Reads the flag for the new challenge-list screen from a boolean resource on each call.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * クイズ一覧の新しい画面 (賞状ゲージ・ツールバーのボタン) の有効/無効
 *
 */
object ChallengeListUIV2Feature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_challenge_list_ui_v2_enabled)
    }
}
