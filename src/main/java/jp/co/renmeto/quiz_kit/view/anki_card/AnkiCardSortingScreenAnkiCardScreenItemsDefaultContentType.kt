/*
 * Always returns null, so every item shares one default content type.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

/**
 * コンテンツタイプの既定値としてnullを返します
 */
object AnkiCardSortingScreenAnkiCardScreenItemsDefaultContentType : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
