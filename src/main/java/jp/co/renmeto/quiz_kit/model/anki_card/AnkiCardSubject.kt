/*
 * Middle level of the card tree: sets each category's subject back-reference, then collects all
 * their cards into items.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

class AnkiCardSubject(
    id: String,
    name: String,
    description: String,
    imageResId: Int,
    val categories: MutableList<AnkiCardCategory>
) : AnkiCardContainer(id, name, description, imageResId) {

    init {
        for (category in categories) {
            category.subject = this
        }
    }

    override val items: MutableList<AnkiCard> = mutableListOf()

    /**
     * Must stay below the items declaration, since Kotlin runs initializers and init blocks in
     * source order.
     */
    init {
        for (category in categories) {
            items.addAll(category.items)
        }
    }
}
