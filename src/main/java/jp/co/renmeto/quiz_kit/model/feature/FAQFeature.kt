package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object FAQFeature {
    fun enabled(context: Context) = context.resources.getBoolean(R.bool.qk_feature_faq_enabled)
}
