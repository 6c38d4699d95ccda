/*
 * Forwards a call to the review callback it was built with, unchanged.
 */
package unnamed

internal class GearMenuFragmentGearMenuDialogClosure1x1x2x1(
    private val onCheerWithReview: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCheerWithReview()
    }
}
