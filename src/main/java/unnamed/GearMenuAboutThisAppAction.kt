/*
 * Gear menu about-this-app tap handler: logs a page view, shows the about dialog on the fragment's
 * activity, then closes the menu.
 */
package unnamed

import jp.co.renmeto.quiz_kit.R
import services.AppServices
import services.ChallengeNavigator

internal class GearMenuAboutThisAppAction(private val fragment: GearMenuFragment) : () -> Unit {
  override fun invoke() {
    AppServices.accessAnalysisTracker().trackPage(fragment.requireContext(), "gear_menu/about_this_app", "")
    ChallengeNavigator.showDialog(fragment.requireActivity(), R.string.qk_feature_about_this_app_title, R.string.qk_feature_about_this_app_text)
    fragment.dismiss()
  }
}
