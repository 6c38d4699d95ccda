/*
 * Base class for question sources that a screen steps through by index. Subclasses supply the
 * count, lookup and current question, while this class moves currentIndex only within 0 until
 * questionsCount.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle

/*
 * 問題のデータソース
 */
abstract class GalleryDataSource(val name: String,
                                 val qkStyle: QKStyle?) {
    var currentIndex = 0 // 問題番号（current Question）
        protected set

    // 問題数
    abstract val questionsCount: Int
    abstract val isShowAnswerKind: Boolean

    abstract val currentQuestion: Question
    abstract val currentAnswerKind: AnswerKind?
    abstract operator fun get(at: Int): Question?

    // 次の問題があるか
    fun hasNextQuestion(): Boolean {
        // With 5 questions, moving forward is allowed from index 0 to 3. With 0 questions it is
        // never allowed.
        return this.currentIndex < this.questionsCount - 1
    }

    // 前の問題があるか
    fun hasPrevQuestion(): Boolean {
        return this.currentIndex > 0
    }

    // 次の問題へ進む
    fun nextQuestion() {
        // Moves out of range are ignored without error, so currentIndex stays valid.
        if (!this.hasNextQuestion()) {
            return
        }
        this.currentIndex += 1
    }

    // 前の問題へ戻る
    fun prevQuestion() {
        if (!this.hasPrevQuestion()) {
            return
        }
        this.currentIndex -= 1
    }
}
