/*
 * Handles a tap on the gear menu's award certificate item by logging a page view, opening the
 * certificate screen and then closing the menu.
 */
package unnamed

import navigation.AwardCertificateLauncher

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

internal class GearMenuAwardCertificateAction(
    private val fragment: GearMenuFragment
) : (AwardCertificate) -> Unit {
    override fun invoke(awardCertificate: AwardCertificate) {
        services.AppServices.accessAnalysisTracker().trackPage(
            fragment.requireContext(),
            "gear_menu/award_certificate",
            if (awardCertificate.isAcquired) "acquired" else "not_acquired"
        )
        // requireActivity throws if the fragment is detached, so this must run while the menu is
        // attached.
        AwardCertificateLauncher.launch(fragment.requireActivity(), awardCertificate, false, true, false)
        fragment.dismiss()
    }
}
