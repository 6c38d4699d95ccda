/*
 * Builds the gear menu's list of items as a composable column. Settings is always shown, while the
 * certificate, FAQ, inquiry, sharing, trademark and about items appear only when their data or
 * flags allow. Each item is drawn by the fragment's ItemView and followed by a divider. Each tap
 * runs a callback passed in by the caller, so this closure decides only which items appear and in
 * what order.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.feature.FAQFeature

import services.AppServices

internal class GearMenuFragmentGearMenuDialogClosure1x1x1(
    private val fragment: GearMenuFragment,
    private val onDebugSettings: () -> Unit,
    private val onSettings: () -> Unit,
    private val onFAQ: () -> Unit,
    private val onInquiry: () -> Unit,
    private val onRecommendToFriends: () -> Unit,
    private val onAboutThisApp: () -> Unit,
    private val onAwardCertificate: (AwardCertificate) -> Unit,
    private val onTrademark: (List<Int>) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            // The certificate item appears only when the model holds a certificate, and the click
            // lambda passes that same instance to the callback.
            AppServices.model().awardCertificate?.let {
                fragment.ItemView(stringResource(R.string.qk_award_certificate), { onAwardCertificate(it) })
                HorizontalDivider()
            }

            fragment.ItemView(stringResource(R.string.qk_settings), onSettings)
            HorizontalDivider()

            // FAQ visibility is checked at runtime against the context, while the inquiry and
            // sharing items follow boolean resources.
            if (FAQFeature.enabled(fragment.requireContext())) {
                fragment.ItemView(stringResource(R.string.qk_feature_faq), onFAQ)
                HorizontalDivider()
            }
            if (booleanResource(R.bool.qk_settings_inquiry)) {
                fragment.ItemView(stringResource(R.string.qk_inquiry), onInquiry)
                HorizontalDivider()
            }
            if (booleanResource(R.bool.qk_share_enabled)) {
                fragment.ItemView(stringResource(R.string.qk_finish_interstitial_recommend), onRecommendToFriends)
                HorizontalDivider()
            }

            // The first entry of the list is the string resource shown as the item title
            val trademark = AppServices.handleTrial(fragment.requireContext())
            // An empty list hides the item, and the click hands the whole list to onTrademark, not
            // just its title.
            if (trademark.isNotEmpty()) {
                fragment.ItemView(stringResource(trademark[0]), { onTrademark(trademark) })
                HorizontalDivider()
            }

            if (booleanResource(R.bool.qk_feature_about_this_app_enabled)) {
                fragment.ItemView(stringResource(R.string.qk_feature_about_this_app_title), onAboutThisApp)
                HorizontalDivider()
            }
        }
    }
}
