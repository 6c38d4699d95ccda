/*
 * Handles the inquiry item by logging a page view, opening the inquiry screen through
 * ChallengeNavigator with null as the second argument, then closing the menu.
 */
package unnamed

import services.ChallengeNavigator

internal class GearMenuInquiryAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/inquiry", "")
        ChallengeNavigator.openInquiry(fragment.requireActivity(), null)
        fragment.dismiss()
    }
}
