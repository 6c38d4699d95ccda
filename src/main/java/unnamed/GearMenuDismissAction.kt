/*
 * Closes the gear menu when invoked, with no tracking and no navigation.
 */
package unnamed

internal class GearMenuDismissAction(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
