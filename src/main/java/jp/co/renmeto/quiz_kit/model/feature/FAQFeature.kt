/*
 * Reads the FAQ on/off switch from a boolean resource and opens the FAQ page in HTMLActivity,
 * passing the FAQ title and URL strings as intent extras.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import launcher.ActivityLauncher

object FAQFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_faq_enabled)

    /** よくある質問のページを開く */
    fun open(context: Context) {
        // The extra keys must match the ones HTMLActivity reads; HTMLMenuContent passes the same
        // title and URL keys.
        ActivityLauncher.startActivity(context, Intent(context, HTMLActivity::class.java)
            .putExtra("jp.co.renmeto.quiz_kit.title_name", context.getString(R.string.qk_feature_faq))
            .putExtra("jp.co.renmeto.quiz_kit.url", context.getString(R.string.qk_feature_faq_url)))
    }
}
