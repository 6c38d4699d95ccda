/*
 * Gear menu trademark tap handler: logs a page view, shows the trademark dialog, then closes the
 * menu.
 */
package unnamed

import services.AppServices
import services.ChallengeNavigator

internal class GearMenuTrademarkAction(private val fragment: GearMenuFragment) : (List<Int>) -> Unit {
  override fun invoke(trademark: List<Int>) {
    AppServices.accessAnalysisTracker().trackPage(fragment.requireContext(), "gear_menu/trademark", "")
    // Needs at least two entries: the title resource, then the text resource.
    ChallengeNavigator.showDialog(fragment.requireActivity(), trademark[0], trademark[1])
    fragment.dismiss()
  }
}
