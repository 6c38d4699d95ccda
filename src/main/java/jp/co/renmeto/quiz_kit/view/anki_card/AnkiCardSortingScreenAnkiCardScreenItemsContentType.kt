/*
 * Adapts a per-card content-type function to the index-based form a lazy list expects, by looking
 * up the card at that position in items.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * 指定位置のアイテムのコンテンツタイプを返します
 *
 * @param contentType 各アイテムのコンテンツタイプを返す関数
 * @param items カードの一覧
 */
class AnkiCardSortingScreenAnkiCardScreenItemsContentType(
    private val contentType: (item: AnkiCard) -> Any?,
    private val items: List<AnkiCard>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
