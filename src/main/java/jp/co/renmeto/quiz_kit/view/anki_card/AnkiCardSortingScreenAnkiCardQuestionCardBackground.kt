/*
 * Draws the area behind a swipeable card and copies the swipe's progress into a shared float state
 * for other code to read.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState

/**
 * [AnkiCard]のカードをスワイプするためのUIを構成します
 *
 * @param dismissState カードのスワイプ状態を管理するstate
 * @param currentFractionState 現在の進行度合いを保持して返すState
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AnkiCardSortingScreenAnkiCardQuestionCardBackground(
    private val dismissState: SwipeToDismissBoxState,
    private val currentFractionState: MutableFloatState,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The value is written during composition, so the shared fraction follows progress only as
        // often as this background recomposes.
        currentFractionState.floatValue = dismissState.progress
        dismissBackground(dismissState)
    }
}
