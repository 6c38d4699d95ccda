/*
 * Builds the row for the card at an index, giving it a recorder bound to the view model and an
 * item-placement animation.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * [AnkiCard]のカードを表示するためのUIを定義します
 *
 * @param items [AnkiCard]リスト
 * @param viewModel カードの仕分けを行う[AnkiCardSortingViewModel]
 */
class AnkiCardSortingScreenAnkiCardScreenItemContent(
    private val items: List<AnkiCard>,
    private val viewModel: AnkiCardSortingViewModel,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        AnkiCardQuestionCard(
            items[index],
            AnkiCardAnswerRecorder(viewModel),
            with(scope) { Modifier.animateItemPlacement() },
        )
    }
}
