package jp.co.renmeto.quiz_kit.model.anki_card

class AnkiCardModel(name: String, val subjects: List<AnkiCardSubject>):
    AnkiCardContainer("anki_card_root", name, "") {

    override val items: MutableList<AnkiCard> = mutableListOf()

    companion object {

        val NullAnkiCardModel: AnkiCardModel = AnkiCardModel("", emptyList())
    }

    init {
        for (subject in subjects) {
            items.addAll(subject.items)
        }
    }

    fun reset() {
        for (ankiCard in items) {
            ankiCard.reset()
        }
    }
}
