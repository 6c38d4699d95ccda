/*
 * Draws a card face by passing the current card, which may be null, and the flip flag to
 * cardContent.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * [AnkiCard]のカードのコンテンツを表示します
 *
 * @param currentItemState 現在のカード情報を保持して返すState
 * @param isFlippedState 現在の表示状態を保持して返すState
 */
internal class AnkiCardQuestionFaceContent(
    private val currentItemState: State<AnkiCard?>,
    private val isFlippedState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each .value is read inside this composable, so a later card change or flip recomposes
        // the face; the scope argument goes unused.
        cardContent(
            currentItemState.value,
            isFlippedState.value
        )
    }
}
