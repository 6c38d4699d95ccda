package unnamed

import services.ChallengeNavigator

internal class GearMenuFragmentOnViewCreatedClosure1x1x1x7x1(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/recommend_to_friends", "")
        ChallengeNavigator.recommendToFriends(fragment.requireActivity())
        fragment.dismiss()
    }
}
