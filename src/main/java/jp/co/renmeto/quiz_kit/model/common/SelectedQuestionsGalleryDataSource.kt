/*
 * Gallery data source over a fixed list of questions, with a parallel list of answer kinds shown
 * for each one.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

/*
 * 選んだ問題 (チャレンジで解いた問題など) のデータソース: 問題ごとの正誤も表示する
 */
class SelectedQuestionsGalleryDataSource(name: String,
                                         private val questions: List<Question>,
                                         private val answerKinds: List<AnswerKind>,
                                         initQuestion: Question?) : GalleryDataSource(name, questions.firstOrNull()?.quizCategory?.qkStyle) {
    override val questionsCount: Int
        get() = questions.size
    override val isShowAnswerKind: Boolean = true

    /**
     * Throws on an empty list, because index 0 does not exist.
     */
    override val currentQuestion: Question
        get() = questions[currentIndex]
    /**
     * getOrNull gives no answer kind when answerKinds is shorter than questions.
     */
    override val currentAnswerKind: AnswerKind?
        get() = answerKinds.getOrNull(currentIndex)

    override fun get(at: Int): Question = questions[at]

    init {
        // Starts at initQuestion, or at 0 when it is null or not in the list, because indexOf then
        // returns -1.
        currentIndex = maxOf(0, questions.indexOf(initQuestion))
    }
}
