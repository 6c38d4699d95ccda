/*
 * Supplies a quiz category's questions from a generator object instead of a stored list. The
 * generator class is looked up by name and created once, when this object is built. Each question
 * request goes to the generator, so questions are produced on demand and nothing is kept. Progress
 * counts are fixed at zero, and the status and reset hooks do nothing.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionGenerator

class ProgramQuizCategoryQuestions(
    quizCategory: QuizCategory,
    questionClassString: String
) : QuizCategoryQuestions(quizCategory) {

    /**
     * The given name is appended to the generator package and built through its no-argument
     * constructor, so an unknown class name or a class that is not a QuestionGenerator makes
     * construction throw.
     */
    private val questionGenerator: QuestionGenerator =
        @Suppress("UNCHECKED_CAST")
        (Class.forName("jp.co.renmeto.quiz_kit.model.question.generator.$questionClassString").getDeclaredConstructor().newInstance() as QuestionGenerator)

    override val hasAnswerExplanation: Boolean
        get() = false
    override val hasSoundPath: Boolean
        get() = false
    override val is2Taku: Boolean
        get() = false
    override val isMaruBatsu: Boolean
        get() = false
    override val questionsCount: Int
        get() = questionGenerator.questionsCount
    override val challengedQuestionsCount: Int
        get() = 0
    override val clearedQuestionsCount: Int
        get() = 0

    override val first: Question
        get() = get(0)

    override val last: Question
        get() {
            return get(0)
        }

    override val loadedQuestions: List<Question>
        get() = listOf()

    /**
     * The index is ignored and each call asks the generator for a new question, so first and last
     * can differ between reads.
     */
    override fun get(at: Int): Question {
        return questionGenerator.next(quizCategory)
    }

    /**
     * Calls the generator once per requested question, so a count of zero or less returns an empty
     * list.
     */
    override fun getRandomQuestions(count: Int): List<Question> {
        val list = arrayListOf<Question>()
        repeat(count) {
            list.add(questionGenerator.next(quizCategory))
        }
        return list
    }

    /**
     * No questions are stored to search, so no question is ever found.
     */
    override fun indexOf(question: Question): Int {
        return -1
    }

    override fun random(): Question {
        return questionGenerator.next(quizCategory)
    }

    override fun setClearedQuestionsCountForDebug(count: Int) {}

    override fun updateStatus() { }

    override fun reset() { }

    override val survivalChallengeParam: SurvivalChallengeParam?
        get() = questionGenerator.survivalChallengeParam

}
