/*
 * Two boolean-resource flags for bookmarks, whether the feature is enabled and whether it has a
 * subject, both read on each call.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * ブックマーク機能の有効/無効
 *
 */
object BookmarksFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)

    fun hasSubject(context: Context) = context.resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)
}
