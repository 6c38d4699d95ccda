/*
 * Reads from a boolean resource whether the award certificate button sits on the navigation bar.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object QuizCategoryAwardCertificateFeature {
    fun isQuizCategoryAwardCertificateButtonOnNavigationBar(context: Context) =
        context.resources.getBoolean(R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar)
}
