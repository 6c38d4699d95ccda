/*
 * Multiple-choice question that reports isRandomChoices as false and computes its answer kinds
 * lazily, once, by passing each choice through answerForString in choice order.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

open class MCOQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCQuestion(quizCategory, csvArray) {
    override fun isRandomChoices(): Boolean {
        return false
    }
    /**
     * Built on first access, so later changes to choices are not reflected.
     */
    val myAnswerKinds: List<AnswerKind> by lazy {
        choices.map { answerForString(it) }
    }
    override val answerKinds: List<AnswerKind> get() {
        return myAnswerKinds
    }
}
