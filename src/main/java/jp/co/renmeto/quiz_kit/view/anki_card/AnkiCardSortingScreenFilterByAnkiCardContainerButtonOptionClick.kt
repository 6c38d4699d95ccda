/*
 * Handles a click on one container option: it applies that container through the filter callback,
 * then closes the menu.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.MutableState
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardContainer

/**
 * 選択したコンテナでフィルターをかけ、展開状態を閉じます
 *
 * @param onFilterButtonClicked コンテナ選択時に画面へ反映するためのフィルター処理
 * @param option 選択したコンテナ
 * @param expandedState 現在の展開状態を保持して返すState
 */
internal class AnkiCardSortingScreenFilterByAnkiCardContainerButtonOptionClick(
    private val onFilterButtonClicked: (AnkiCardContainer) -> Unit,
    private val option: AnkiCardContainer,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        onFilterButtonClicked.invoke(option)
        // Closing comes after the callback, so a throwing callback leaves the menu open.
        expandedState.value = false
    }
}
