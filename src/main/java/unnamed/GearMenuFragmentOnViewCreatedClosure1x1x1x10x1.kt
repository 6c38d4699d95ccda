package unnamed

internal class GearMenuFragmentOnViewCreatedClosure1x1x1x10x1(
    private val fragment: GearMenuFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
