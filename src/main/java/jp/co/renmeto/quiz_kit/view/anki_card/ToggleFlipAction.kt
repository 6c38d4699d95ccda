/*
 * Inverts the shared flip flag on each call, so two calls bring the card back to the face it
 * started on.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.MutableState

/**
 * カードの面を変更します
 *
 * @param isFlippedState 現在の表示状態を保持して返すState
 */
internal class ToggleFlipAction(
    private val isFlippedState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isFlippedState.value = !isFlippedState.value
    }
}
