/*
 * Handles the cheer-with-review item by logging a page view with an empty label, asking the
 * application's external collaborator to open its review dialog, then closing the menu.
 */
package unnamed

import jp.co.renmeto.quiz_kit.QuizApplication

internal class GearMenuCheerWithReviewAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/cheer_with_review", "")
        QuizApplication.getInstance().externalCollaborator.openReviewDialog(fragment.requireActivity())
        fragment.dismiss()
    }
}
