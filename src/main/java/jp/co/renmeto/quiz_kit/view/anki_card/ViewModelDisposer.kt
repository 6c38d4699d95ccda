/*
 * Serves as DisposableEffect cleanup: when the effect leaves composition or restarts, it saves the
 * view model's pending changes.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.DisposableEffectResult

/**
 * 破棄時に[AnkiCardSortingViewModel.saveChanges]を呼び出します
 *
 * @param viewModel 後処理を行う[AnkiCardSortingViewModel]
 */
class ViewModelDisposer(
    private val viewModel: AnkiCardSortingViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.saveChanges()
    }
}
