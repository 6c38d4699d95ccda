/*
 * Handles the settings item by logging a page view, starting the settings activity from the
 * hosting activity, then closing the gear menu.
 */
package unnamed

import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity

internal class GearMenuSettingsAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/settings", "")
        SettingsActivity.start(fragment.requireActivity())
        fragment.dismiss()
    }
}
