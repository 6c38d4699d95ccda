/*
 * Reads the kids-mode switch from a boolean resource; the value is read again on every call and is
 * not cached.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Google Play のファミリー ポリシー (子ども向けアプリ) に合わせた広告リクエストにするか
 *
 */
object GooglePlayPolicyKidsModeFeature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_google_play_policy_kids_mode_enabled)
    }
}
