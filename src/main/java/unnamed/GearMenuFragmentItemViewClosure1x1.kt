/*
 * Wraps an item's click callback so that invoking it simply runs that callback.
 */
package unnamed

internal class GearMenuFragmentItemViewClosure1x1(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
