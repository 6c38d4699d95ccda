/*
 * Handles the debug settings item by logging a page view, starting the settings activity through
 * its debug entry point instead of start, then dismissing the menu.
 */
package unnamed

import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity

internal class GearMenuDebugSettingsAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/award_certificate", "")
        SettingsActivity.startDebug(fragment.requireActivity())
        fragment.dismiss()
    }
}
