package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class GearMenuContent(private val fragment: GearMenuFragment) : (Composer, Int) -> Unit {
  override fun invoke(
    composer: Composer,
    changed: Int
   ) {
    if (changed and 0xb != 0x2 || !composer.skipping) {
      if (isTraceInProgress()) {
          traceEventStart(
              662831457,
              changed,
              -1,
              "GearMenuFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (StarMenuDialog.kt:63)"
          )
      }
      // Keeps each callback across recompositions until the fragment changes
      @Suppress("UNCHECKED_CAST")
      fun <T> remembered(key: Int, factory: () -> T): T {
        composer.startReplaceableGroup(key)
        val invalid = composer.changed(fragment)
        var value = composer.rememberedValue()
        if (invalid || value === Composer.Empty) {
          value = factory()
          composer.updateRememberedValue(value)
        }
        composer.endReplaceableGroup()
        return value as T
      }
      run {
        fragment.gearMenuDialog(
          onItemShareClicked = remembered(-44221965) { GearMenuAction1(fragment) },
          onItemBookmarkClicked = remembered(-44221668) { GearMenuAction2(fragment) },
          onItemFavoriteClicked = remembered(-44221048) { GearMenuAction3(fragment) },
          onItemTrackHistoryClicked = remembered(-44220799) { GearMenuAction4(fragment) },
          onItemRankingClicked = remembered(-44220545) { GearMenuAction5(fragment) },
          onItemTrackReductClicked = remembered(-44220261) { GearMenuAction6(fragment) },
          onItemReviewRequestClicked = remembered(-44219939) { GearMenuAction7(fragment) },
          onItemTrademarkClicked = remembered(-44219643) { GearMenuAction8(fragment) },
          onItemAboutThisAppClicked = remembered(-44219191) { GearMenuAction9(fragment) },
          onItemGreetingsClicked = remembered(-44218702) { GearMenuAction10(fragment) },
          composer,
          0x0,
          0x0
        )
      }
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
