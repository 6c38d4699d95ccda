/*
 * Builds the padded, outlined card for one list entry. Tapping the card flips it, and the face
 * inside reads the same flip state, so each tap toggles the flag and the face redraws.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * [AnkiCard]のカードのコンテンツを表示します
 *
 * @param modifier [AnkiCard]のカードの外観と動作を定義する修飾子
 * @param isFlippedState 現在の表示状態を保持して返すState
 * @param currentItemState 現在のカード情報を保持して返すState
 */
internal class AnkiCardSortingScreenAnkiCardQuestionCardContent(
    private val modifier: Modifier,
    private val isFlippedState: MutableState<Boolean>,
    private val currentItemState: State<AnkiCard?>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Both CardDefaults builders are composable, so these values are resolved during
        // composition.
        val elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp)
        val border = CardDefaults.outlinedCardBorder()

        // Padding comes before clickable in the chain, so the 16.dp by 8.dp margin around the card
        // does not respond to taps.
        OutlinedCard(
            modifier = modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                )
                .clickable(
                    onClick = remember(isFlippedState) { ToggleFlipAction(isFlippedState) },
                ),
            elevation = elevation,
            border = border,
            content = { AnkiCardQuestionFaceContent(
                currentItemState = currentItemState,
                isFlippedState = isFlippedState,
            )(this) },
        )
    }
}
