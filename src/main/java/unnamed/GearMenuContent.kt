/*
 * Builds the gear menu as a column of items, each followed by a divider. Optional items appear
 * only when the debuggable flag, model data, a feature check or a boolean resource allows it. No
 * tap is handled here: each item forwards to the callback passed in, so the fragment decides what
 * happens. Settings is the only item that is always shown.
 */
package unnamed

import android.content.pm.ApplicationInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.feature.FAQFeature

import services.AppServices

/**
 * 歯車メニューの項目一覧
 */
@Composable
internal fun GearMenuFragment.GearMenuContent(
    onDebugSettings: () -> Unit,
    onAwardCertificate: (AwardCertificate) -> Unit,
    onSettings: () -> Unit,
    onFAQ: () -> Unit,
    onInquiry: () -> Unit,
    onRecommendToFriends: () -> Unit,
    onTrademark: (List<Int>) -> Unit,
    onAboutThisApp: () -> Unit
) {
    Column {
        // Bitwise test of the application's debuggable flag, so the debug settings entry appears
        // only in debuggable builds.
        if (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ItemView(stringResource(R.string.qk_debug_settings), onDebugSettings)
            HorizontalDivider()
        }

        // Shown only when the model holds a certificate; the non-null value is captured and handed
        // to the callback.
        AppServices.model().awardCertificate?.let {
            ItemView(stringResource(R.string.qk_award_certificate), { onAwardCertificate(it) })
            HorizontalDivider()
        }

        ItemView(stringResource(R.string.qk_settings), onSettings)
        HorizontalDivider()

        if (FAQFeature.enabled(requireContext())) {
            ItemView(stringResource(R.string.qk_feature_faq), onFAQ)
            HorizontalDivider()
        }
        if (booleanResource(R.bool.qk_settings_inquiry)) {
            ItemView(stringResource(R.string.qk_inquiry), onInquiry)
            HorizontalDivider()
        }
        if (booleanResource(R.bool.qk_share_enabled)) {
            ItemView(stringResource(R.string.qk_finish_interstitial_recommend), onRecommendToFriends)
            HorizontalDivider()
        }

        // The first entry of the list is the string resource shown as the item title
        val trademark = AppServices.handleTrial(requireContext())
        // An empty list hides the trademark item, so trademark[0] is never read from an empty
        // list.
        if (trademark.isNotEmpty()) {
            ItemView(stringResource(trademark[0]), { onTrademark(trademark) })
            HorizontalDivider()
        }

        if (booleanResource(R.bool.qk_feature_about_this_app_enabled)) {
            ItemView(stringResource(R.string.qk_feature_about_this_app_title), onAboutThisApp)
            HorizontalDivider()
        }
    }
}
