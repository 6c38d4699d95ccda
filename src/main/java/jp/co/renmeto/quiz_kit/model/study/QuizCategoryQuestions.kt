/*
 * Defines the question collection for one quiz category and a factory that picks how the questions
 * are produced from a class string. Strings ending in "Generator" get a
 * ProgramQuizCategoryQuestions. Any other string gets a CSVQuizCategoryQuestions, which also
 * receives the Context.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question

abstract class QuizCategoryQuestions(val quizCategory: QuizCategory) {
    abstract val loadedQuestions: List<Question>
    abstract val questionsCount: Int
    abstract val challengedQuestionsCount: Int
    abstract val clearedQuestionsCount: Int
    abstract val first: Question
    abstract val last: Question
    abstract val hasAnswerExplanation: Boolean
    abstract val hasSoundPath: Boolean
    abstract fun get(at: Int): Question
    abstract fun indexOf(question: Question): Int
    abstract fun random(): Question
    abstract fun getRandomQuestions(count: Int): List<Question>
    abstract fun reset()

    abstract fun updateStatus()
    abstract fun setClearedQuestionsCountForDebug(count: Int)

    abstract val isMaruBatsu: Boolean
    abstract val is2Taku: Boolean
    abstract val survivalChallengeParam: SurvivalChallengeParam?

    companion object {
        // The suffix check is exact and case-sensitive. "MathGenerator" goes to the program
        // variant, while "MathGenerators" or "mathgenerator" fall through to the CSV variant.
        fun createQuizCategoryQuestions(context: Context, quizCategory: QuizCategory, questionClassString: String): QuizCategoryQuestions {
            return if (questionClassString.endsWith("Generator")) ProgramQuizCategoryQuestions(
                quizCategory,
                questionClassString
            )
            else CSVQuizCategoryQuestions(context, quizCategory, questionClassString)
        }

    }
}
