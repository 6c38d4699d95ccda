/*
 * Supplies a new flip state that starts as false, meaning the card shows its front; each call
 * returns a separate state.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * カードの表示状態の初期値（表面）を生成します
 */
internal object AnkiCardSortingScreenAnkiCardQuestionCardIsFlippedInit : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
