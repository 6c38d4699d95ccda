/*
 * Groups cards and points each card's category back here at construction; subject is set later by
 * the owning AnkiCardSubject.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

class AnkiCardCategory(
    id: String,
    name: String,
    description: String,
    imageResId: Int,
    override val items: MutableList<AnkiCard>
) : AnkiCardContainer(id, name, description, imageResId) {

    lateinit var subject: AnkiCardSubject

    init {
        for (item in items) {
            item.category = this
        }
    }
}
