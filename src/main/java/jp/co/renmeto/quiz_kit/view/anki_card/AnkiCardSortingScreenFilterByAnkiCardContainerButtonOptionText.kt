/*
 * Renders a container option as a Text that shows its name, which serves as the visible label for
 * that option.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardContainer

/**
 * 表示するテキストを設定します
 *
 * @param option [AnkiCard]の[AnkiCardContainer]の情報を保持します
 */
internal class AnkiCardSortingScreenFilterByAnkiCardContainerButtonOptionText(
    private val option: AnkiCardContainer,
) {

    @Composable
    operator fun invoke() {
        Text(text = option.name)
    }
}
