/*
 * Holds one quiz's questions and tracks progress on them: cleared and challenged counts, a
 * full-score counter and a best time. Score and progress are read from cached counters that only
 * updateStatus refreshes, so it must run after question results change. challengeQuestions builds
 * the set of questions for one run, and nextQuiz and prevQuiz move through the category's quiz
 * list. generatePankuzu builds a " > " joined path of names for display.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import layout.CharacterSplitter
import jp.co.renmeto.quiz_kit.model.question.Question
import services.AppServices
import app.resource.AppUtils
import java.util.Locale

open class Quiz(
    val quizCategory: QuizCategory,
    id: String,
    name: String,
    description: String,
    imageResID: Int,
    val answerCount: Int,
    val instruction: String,
    val questions: List<Question>
) : StudyObject(id, name, description, imageResID) {

    constructor(context: Context,
                quizCategory: QuizCategory,
                id: String,
                name: String,
                description: String,
                imageName: String,
                answerCount: Int,
                instruction: String,
                questions: List<Question>)
            : this(quizCategory, id, name, description, imageResIDFromImageName(context, imageName), answerCount, instruction, questions)

    /**
     * Columns 0 to 3 give the id, name, description and image name, column 6 the answer count and
     * column 7 the instruction; a non-integer in column 6 makes toInt throw. Afterwards each
     * question is linked back to this quiz.
     */
    constructor(context: Context, quizCategory: QuizCategory, csvArray: Array<String>, questions: List<Question>)
                        : this(context, quizCategory,
                                CharacterSplitter.column(csvArray, 0),
                                CharacterSplitter.column(csvArray, 1),
                                CharacterSplitter.column(csvArray, 2),
                                CharacterSplitter.column(csvArray, 3),
                                CharacterSplitter.column(csvArray, 6).toInt(),
                                CharacterSplitter.column(csvArray, 7),
                            questions) {
        questions.forEach { it.quiz = this }
    }

    /**
     * Reads the cached count, so a score changes only after updateStatus; for example, 3 cleared
     * questions times a questionScore of 10 gives 30.
     */
    override val score: Int
        get() = cachedClearedQuestionsCount * quizCategory.questionScore

    override val maxScore: Int
        get() = questionsCount * quizCategory.questionScore

    override val logName: String
        get() = "quizzes"

    override val intentSerialIDName: String
        get() = "jp.co.renmeto.quiz_kit.quiz_id"

    open var indexInQuizCategory: Int = 0

    open val hasGotoTopButton: Boolean
        get() = true

    open val hasNextButton: Boolean
        get() = true

    open val questionRecordable: Boolean
        get() = true

    open val quizRecordable: Boolean
        get() = true

    open val isShowRecordTimeOnChallengeResult: Boolean
        get() = true

    /**
     * A negative value means no time is recorded yet; updateRecordMillTime and getRecordTimeString
     * depend on this.
     */
    var recordMillTime = -1L

    open val hasRetryAd: Boolean
        get() = false

    open val cannotChallengeMessage: Int
        get() = 0

    var cachedChallengedQuestionsCount = 0

    var cachedClearedQuestionsCount = 0

    override val challengedQuestionsCount: Int
        get() = cachedChallengedQuestionsCount

    override val clearedQuestionsCount: Int
        get() = cachedClearedQuestionsCount

    var mantenCount = 0

    /**
     * Counts only questions whose flags compare equal to true.
     */
    fun updateStatus() {
        cachedClearedQuestionsCount = questions.filter { it.isCleared == true }.count()
        cachedChallengedQuestionsCount = questions.filter { it.isChallenged == true }.count()
    }

    /**
     * Clears only this quiz's own counters and record. resetWithQuestions also resets every
     * question.
     */
    override fun reset() {
        cachedClearedQuestionsCount = 0
        cachedChallengedQuestionsCount = 0
        mantenCount = 0
        recordMillTime = -1L
    }

    fun resetWithQuestions() {
        reset()
        questions.forEach {
            it.reset()
        }
    }

    fun addMantenCount() {
        mantenCount += 1
    }

    /**
     * Returns null instead of throwing when the index is out of range.
     */
    fun getQuestion(index: Int): Question? {
        return when (index >= 0 && index < this.questions.count()) {
            true -> this.questions[index]
            false -> null
        }
    }

    override val questionsCount: Int
        get() = questions.count()

    @JvmOverloads
    open fun challengeQuestions(count: Int = answerCount, isOrdered: Boolean = quizCategory.isChallengeQuestionsOrdered): List<Question> {
        if (count == 1) ArrayList<Question>(1).add(questionAtRandom())

        // Both branches copy the list, so later trimming or padding leaves the quiz's own
        // questions untouched.
        var questions: List<Question> = when (isOrdered) {
            true -> this.questions.toList()
            false -> this.questions.shuffled()
        }
        // For example, with 10 questions a count of 5 keeps the first 5, while a count of 13 keeps
        // all 10 and adds 3 random picks, which can repeat.
        if (count != questions.size) {
            questions = when (count < questions.size) {
                true -> questions.subList(0, count)
                false -> {
                    // Fill up the shortfall with randomly picked questions
                    val list = arrayListOf<Question>()
                    repeat(count - this.questions.size) { list.add(questionAtRandom()) }
                    questions.plus(list)
                }
            }
        }

        return questions
    }

    /**
     * Uses the shared AppUtils random source and throws if the quiz has no questions.
     */
    override fun questionAtRandom(): Question {
        return questions.random(AppUtils.random)
    }

    open fun sameQuiz(): Quiz? {
        return this
    }

    open fun nextQuiz(): Quiz? {
        return quizCategory.quizzes.getNextOf(this)
    }

    open fun prevQuiz(): Quiz? {
        return quizCategory.quizzes.getPrevOf(this)
    }

    /**
     * Accepts the new time only when there is no record yet or it is strictly faster. For example,
     * a 12000 record and an 11500 run stores 11500 and returns true, while an equal time returns
     * false.
     */
    fun updateRecordMillTime(newRecordMillTime: Long): Boolean {
        return if (recordMillTime < 0 || recordMillTime > newRecordMillTime) {
            recordMillTime = newRecordMillTime
            true
        } else {
            false
        }
    }

    /**
     * Shows seconds to one decimal place, so 12345 ms becomes "12.3". Locale.JAPAN keeps the
     * decimal point a period.
     */
    fun getRecordTimeString(): String {
        return when (recordMillTime < 0) {
            true -> "-"
            false -> String.format(Locale.JAPAN, "%.1f", recordMillTime.toDouble() / 1000.0)
        }
    }

    /**
     * The subject group and subject names are added only when the subject has more than one
     * category. The group is skipped if it is the same object as the app model. This gives "Group
     * > Subject > Category > Quiz", or just "Category > Quiz" for a subject with one category.
     */
    fun generatePankuzu(): String {
        val array: ArrayList<String> = arrayListOf()

        if (quizCategory.subject.quizCategories.size > 1) {
            if (quizCategory.subject.subjectGroup !== AppServices.model()) {
                quizCategory.subject.subjectGroup?.let { array.add(it.name) }
            }
            array.add(quizCategory.subject.name)
        }
        array.add(quizCategory.name)
        array.add(name)

        return array.joinToString(" > ")
    }
}
