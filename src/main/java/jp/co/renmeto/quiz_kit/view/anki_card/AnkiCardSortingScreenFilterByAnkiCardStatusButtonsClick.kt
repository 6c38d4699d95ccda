/*
 * Binds one filtering status to the filter callback, so a button can call it with no arguments;
 * each click passes that fixed status.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

/**
 * ステータスの選択による画面反映（フィルター機能）をします
 *
 * @param onFilteringButtonClicked ステータスの選択による画面に反映させるフィルター処理
 * @param status 選択したフィルター状態
 */
internal class AnkiCardSortingScreenFilterByAnkiCardStatusButtonsClick(
    private val onFilteringButtonClicked: (AnkiCardSortingViewModel.AnkiCardFilteringStatus) -> Unit,
    private val status: AnkiCardSortingViewModel.AnkiCardFilteringStatus,
) : () -> Unit {

    override fun invoke() {
        onFilteringButtonClicked(status)
    }
}
