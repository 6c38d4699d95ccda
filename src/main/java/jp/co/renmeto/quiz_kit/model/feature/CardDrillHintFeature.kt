/*
 * Exposes the card drill hint switches, both read from boolean resources.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * カードドリルのヒント (問題の下にヒントを出すボタン) の有効/無効
 */
object CardDrillHintFeature {
    /**
     * Lets Java callers write CardDrillHintFeature.enabled(context) without INSTANCE.
     */
    @JvmStatic
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_card_drill_hint_enabled)

    /** ヒントを最初から表示するか */
    val isShowHintDefaultTrue: Boolean
        get() = QuizApplication.getInstance().resources.getBoolean(R.bool.qk_feature_card_drill_hint_default_shown)
}
