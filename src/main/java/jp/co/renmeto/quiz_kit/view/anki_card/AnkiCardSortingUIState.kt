/*
 * Holds one snapshot of the sorting screen: its visible cards, the chosen container and status,
 * and the random flag.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardContainer

data class AnkiCardSortingUiState(
    val items: List<AnkiCard>,
    val container: AnkiCardContainer,
    val status: AnkiCardSortingViewModel.AnkiCardFilteringStatus,
    val isRandom: Boolean,
    val shouldScrollToTop: Boolean = true,
    val initialItemsSize: Int = items.size,
)
