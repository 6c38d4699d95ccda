/*
 * Root of the card tree. create turns a study Model's subjects, quiz categories and loaded
 * questions into subjects, categories and cards. The init block then flattens every subject's
 * cards into items, so reset clears all of them.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

import android.content.Context
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

class AnkiCardModel(name: String, val subjects: List<AnkiCardSubject>):
    AnkiCardContainer("anki_card_root", name, "") {

    override val items: MutableList<AnkiCard> = mutableListOf()

    /**
     * In create, card IDs are the category ID and question ID joined by an underscore, and numbers
     * count from 1 within each category. An empty imagePath gives image 0. A question "Capital?"
     * with answer "Paris" becomes "Capital?\n[[Paris]]", which parses into one Text part and one
     * Answer part.
     */
    companion object {

        // Has no subjects, so its items list is empty.
        val NullAnkiCardModel: AnkiCardModel = AnkiCardModel("", emptyList())

        /** 教材の科目 → クイズカテゴリ → 問題から暗記カードを作る (振り分け状態は未学習) */
        fun create(context: Context, model: Model): AnkiCardModel =
            AnkiCardModel(model.name, model.subjects.map { subject ->
                AnkiCardSubject(subject.id, subject.name, subject.description, subject.imageResID,
                    subject.quizCategories.map { quizCategory ->
                        AnkiCardCategory(quizCategory.id, quizCategory.name, quizCategory.description, quizCategory.imageResID,
                            quizCategory.questions.loadedQuestions.mapIndexed { index, question ->
                                AnkiCard(quizCategory.id + "_" + question.id, index + 1, cardDescription(question),
                                    if (question.imagePath.isEmpty()) 0 else DisplayUtils.findDrawableId(context, question.imagePath),
                                    isChallenged = false, isCleared = false)
                            }.toMutableList())
                    }.toMutableList())
            })

        /** 問題文に [[…]] の答えがなければ、答えを [[…]] として問題文の後に付ける */
        private fun cardDescription(question: Question): String =
            if (question.description.contains("[[") || question.answer.isEmpty()) question.description
            else question.description + "\n[[" + question.answer + "]]"
    }

    /**
     * Runs after items is initialized and copies card references from subjects, so cards added to
     * a subject later do not appear here.
     */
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
