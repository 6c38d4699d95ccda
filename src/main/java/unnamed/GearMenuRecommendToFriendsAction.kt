/*
 * Handles the recommend-to-friends item by logging a page view, starting the recommendation flow
 * from the hosting activity through ChallengeNavigator, then closing the menu.
 */
package unnamed

import services.ChallengeNavigator

internal class GearMenuRecommendToFriendsAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/recommend_to_friends", "")
        ChallengeNavigator.recommendToFriends(fragment.requireActivity())
        fragment.dismiss()
    }
}
