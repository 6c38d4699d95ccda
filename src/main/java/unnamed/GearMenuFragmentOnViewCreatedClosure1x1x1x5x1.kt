package unnamed

import services.ChallengeNavigator

internal class GearMenuFragmentOnViewCreatedClosure1x1x1x5x1(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/inquiry", "")
        ChallengeNavigator.openInquiry(fragment.requireActivity(), null)
        fragment.dismiss()
    }
}
