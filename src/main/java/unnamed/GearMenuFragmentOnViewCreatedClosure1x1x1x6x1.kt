package unnamed

import jp.co.renmeto.quiz_kit.QuizApplication

internal class GearMenuFragmentOnViewCreatedClosure1x1x1x6x1(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        services.AppServices.accessAnalysisTracker()
            .trackPage(fragment.requireContext(), "gear_menu/cheer_with_review", "")
        QuizApplication.getInstance().externalCollaborator.openReviewDialog(fragment.requireActivity())
        fragment.dismiss()
    }
}
