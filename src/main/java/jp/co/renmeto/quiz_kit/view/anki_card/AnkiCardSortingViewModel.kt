/*
 * Keeps the state of a card-sorting screen: it builds the list of selectable containers, filters
 * the chosen container's cards by study status, and can shuffle them. Every change of container,
 * status or shuffle goes through applyFilter, which rebuilds the visible items from the
 * container's cards. recordAnswer removes the answered card from the visible list, marks it, and
 * flags the session so that saveChanges writes every model card to the repository once.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import storage.AnkiCardRepository
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardContainer
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardModel
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardSubject

class AnkiCardSortingViewModel(
    private val ankiCardModel: AnkiCardModel,
    private val repository: AnkiCardRepository
) : ViewModel() {

    // A single subject lists itself and its categories; otherwise the whole model comes first.
    val containers: List<AnkiCardContainer> =
        if (ankiCardModel.subjects.size == 1) {
            // With one subject that has two categories, this gives [subject, cat1, cat2].
            ankiCardModel.subjects.first().let { listOf(it) + it.categories }
        } else {
            // Two subjects with one category each give [model, s1, c1, s2, c2]; with zero subjects
            // the list is just [model], so it is never empty.
            listOf(ankiCardModel) + ankiCardModel.subjects.fold(emptyList<AnkiCardContainer>()) { acc, lesson ->
                acc + listOf(lesson) + lesson.categories
            }
        }

    enum class AnkiCardFilteringStatus(val title: String) {
        ONLY_UNCHALLENGED("未学習"),
        ONLY_UNCLEARED("NG"),
        ONLY_CLEARED("OK")
    }

    /**
     * This relies on containers being initialized first and never being empty, because first()
     * would throw on an empty list.
     */
    private val state: MutableState<AnkiCardSortingUiState> =
        mutableStateOf(
            AnkiCardSortingUiState(
                items = emptyList(),
                container = containers.first(),
                status = AnkiCardFilteringStatus.ONLY_UNCHALLENGED,
                isRandom = false,
            )
        )

    val filteringStatuses =
        listOf(
            AnkiCardFilteringStatus.ONLY_UNCHALLENGED,
            AnkiCardFilteringStatus.ONLY_UNCLEARED,
            AnkiCardFilteringStatus.ONLY_CLEARED
        )

    /**
     * This must follow the state declaration, since applyFilter reads the current state.
     */
    init {
        applyFilter()
    }

    fun selectContainer(container: AnkiCardContainer) {
        applyFilter(container = container)
    }

    fun selectStatus(status: AnkiCardFilteringStatus) {
        applyFilter(status = status)
    }

    /**
     * The defaults come from the current state, so each public setter changes one dimension and
     * keeps the other two.
     */
    private fun applyFilter(
        container: AnkiCardContainer = getState().container,
        status: AnkiCardFilteringStatus = getState().status,
        shuffle: Boolean = getState().isRandom
    ) {
        container.items.filter {
            when (status) {
                AnkiCardFilteringStatus.ONLY_UNCHALLENGED -> !it.isChallenged
                AnkiCardFilteringStatus.ONLY_CLEARED -> it.isChallenged && it.isCleared
                AnkiCardFilteringStatus.ONLY_UNCLEARED -> it.isChallenged && !it.isCleared
            }
        }.let {
            setState(
                getState().copy(
                    initialItemsSize = it.size,
                    items = if (shuffle) it.shuffled() else it, container = container, status = status,
                    isRandom = shuffle
                )
            )
        }
    }

    private fun setState(value: AnkiCardSortingUiState) {
        state.value = value
    }

    fun getState(): AnkiCardSortingUiState {
        return state.value
    }

    private var pendingSave = false

    fun saveChanges() {
        // Without a recorded answer nothing is written.
        if (pendingSave != true) return
        pendingSave = false

        repository.save(ankiCardModel.items)
    }

    fun setShuffled(value: Boolean) {
        applyFilter(shuffle = value)
    }

    fun recordAnswer(ankiCard: AnkiCard, isCleared: Boolean) {
        pendingSave = true

        setState(getState().copy(
            items = getState().items.toMutableList().apply {
                remove(ankiCard)
            }
        )).also {
            // The flags change after the card is removed, so the next applyFilter will sort it
            // into its new status.
            ankiCard.isChallenged = true
            ankiCard.isCleared = isCleared
        }
    }
}
