/*
 * Handles the FAQ item by logging a page view, opening the FAQ feature with the fragment's
 * context, then closing the menu.
 */
package unnamed

import jp.co.renmeto.quiz_kit.model.feature.FAQFeature

internal class GearMenuFAQAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/faq", "")
        FAQFeature.open(fragment.requireContext())
        fragment.dismiss()
    }
}
