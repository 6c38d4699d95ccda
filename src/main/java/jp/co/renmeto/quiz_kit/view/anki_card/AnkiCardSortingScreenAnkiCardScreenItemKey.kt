/*
 * Uses each card's id as its lazy list key, so ids must be unique among the listed cards.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * [AnkiCard]のidをリストのキーとして返します
 *
 * @param item キーを取得するカード
 */
internal object AnkiCardSortingScreenAnkiCardScreenItemKey : (AnkiCard) -> Any {

    override fun invoke(item: AnkiCard): Any {
        return item.id
    }
}
