/*
 * Turns a per-card key function into an index-based one by looking up items; an index outside the
 * list throws.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard

/**
 * 指定位置のアイテムのキーを返します
 *
 * @param key 各アイテムのキーを生成するためのオプションのファクトリ
 * @param items カードの一覧
 */
class AnkiCardSortingScreenAnkiCardScreenItemsKey(
    private val key: (item: AnkiCard) -> Any,
    private val items: List<AnkiCard>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
