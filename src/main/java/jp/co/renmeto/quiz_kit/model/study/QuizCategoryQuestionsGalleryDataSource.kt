/*
 * Adapts a QuizCategoryQuestions to the GalleryDataSource base. The title and style come from the
 * question collection's category, and index lookups and the count are forwarded to the wrapped
 * collection, so currentQuestion always follows the inherited currentIndex.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryQuestionsGalleryDataSource(val questions: QuizCategoryQuestions,
                                             initQuestion: Question?): GalleryDataSource(questions.quizCategory.description, questions.quizCategory.qkStyle) {
    override fun get(at: Int): Question {
        return questions.get(at)
    }

    override val currentQuestion: Question get() = questions.get(currentIndex)
    override val questionsCount: Int get() = questions.questionsCount

    override val isShowAnswerKind: Boolean = false
    override val currentAnswerKind: AnswerKind = AnswerKind.BATSU // 最初が×表示状態

    init {
        // With no initial question the gallery opens at index 0. Otherwise it opens at whatever
        // position indexOf reports, so a question outside the category gives an index set by that
        // implementation.
        currentIndex = if (initQuestion == null) 0 else questions.indexOf(initQuestion)
    }
}
