/*
 * Shows a filtering status as a Text using its title, the visible label for that status's button.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * テキストを表示します
 *
 * @param status 表示するフィルター状態
 */
internal class AnkiCardSortingScreenFilterByAnkiCardStatusButtonsLabel(
    private val status: AnkiCardSortingViewModel.AnkiCardFilteringStatus,
) {

    @Composable
    operator fun invoke() {
        Text(text = status.title)
    }
}
