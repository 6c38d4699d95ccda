/*
 * The list banner ad shows only when not restricted and the boolean resource flag is set.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import launcher.ActivityLauncher

object ListBannerAdFeature {
    fun enabled(context: Context) = !ActivityLauncher.isRestricted &&
            context.resources.getBoolean(R.bool.qk_feature_list_banner_ad_enabled)
}
