/*
 * Base for every card-tree node, where imageResId 0 means no image and items lists the cards
 * below.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

import app.resource.AppUtils

abstract class AnkiCardContainer(
    val id: String,
    val name: String,
    val description: String,
    open val imageResId: Int = 0
) {
    val hasImage: Boolean
        get() = imageResId != 0

    abstract val items: MutableList<AnkiCard>

    /**
     * Throws NoSuchElementException when items is empty.
     */
    fun random(): AnkiCard {
        return items.random(AppUtils.random)
    }
}
