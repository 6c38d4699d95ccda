/*
 * Builds category labels for QA questions, numbering the quiz by subject.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.qa.QAU

class QAQuestion(quizCategory: QuizCategory, csvArray: Array<String>): Question(quizCategory, csvArray) {
    override fun buildQuestionCategoryString(): String {
        if (quiz?.name?.contains(quizCategory.name) == true) {
            return "${quizCategory.subject.name} ${quiz?.name ?: ""}"
        }

        // The fallback path gives "<QAU prefix> <category> No.<quiz>", with an empty number when
        // no quiz is set.
        return "${QAU.questionFor(quizCategory.subject.id)} " +
                "${quizCategory.name} No.${quiz?.name ?: ""}"
    }
}
