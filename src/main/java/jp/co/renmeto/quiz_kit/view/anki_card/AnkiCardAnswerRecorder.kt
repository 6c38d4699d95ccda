/*
 * Wraps the view model as a plain (card, correct) function, so a card composable can report each
 * answer to recordAnswer without holding the view model.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * [AnkiCard]を仕分けます
 *
 * @param viewModel 仕分けを行う[AnkiCardSortingViewModel]
 */
internal class AnkiCardAnswerRecorder(
    private val viewModel: AnkiCardSortingViewModel,
) : (AnkiCard, Boolean) -> Unit {

    override fun invoke(card: AnkiCard, correct: Boolean) {
        viewModel.recordAnswer(
            card,
            correct
        )
    }
}
