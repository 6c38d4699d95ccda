/*
 * Wraps the review button's click callback and runs it when invoked, adding nothing.
 */
package unnamed

internal class GearMenuFragmentReviewButtonClosure1x1(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
