/*
 * Runs one play-through of a quiz. The question list is fixed at construction, and answers are
 * appended while combo and maruCount in status are kept current. calculateResult turns the answers
 * into a 0 to 100 score and a level, marks questions cleared or challenged, and refreshes quiz and
 * category status. It then asks the certificate maker, built at construction, whether a
 * certificate was newly earned. The result is computed once and kept.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService

import kotlin.math.ceil
import kotlin.math.min

import services.AppServices

open class QuizChallenge(val quiz: Quiz) : Challenge {

    var quizChallengeStatusProcessing: Boolean = false

    override var result: ChallengeResult? = null
    /**
     * Starts with life 0 and round 1.
     */
    override val status = ChallengeStatus(0)
    private val questions: List<Question> = quiz.challengeQuestions()
    private val _userAnswers = mutableListOf<UserAnswer>()
    override val instruction: ChallengeInstruction? =
        if (quiz.instruction.isNotBlank())
            ChallengeInstruction(quiz.name, quiz.instruction)
        else
            null
    /**
     * Created with the challenge so its before-snapshot reflects the state before any answer is
     * scored.
     */
    open val awardCertificateMaker: QuizChallengeAwardCertificateMaker =
        if (quizCategory.awardCertifiacate != null)
            QuizCategoryQuizChallengeAwardCertificateMaker(quizCategory)
        else
            ModelQuizChallengeAwardCertificateMaker()

    // Indexes past the end wrap around to the start of the question list
    private fun getQuestionAt(at: Int) =
        questions[if (at < questions.size) at else (at % questions.size)]

    override fun addAnsweringMillTime(time: Long) {
        status.time += time
    }

    /**
     * A MARU answer extends the streak and the correct count; any other kind resets combo to 0.
     */
    override fun addUserAnswer(userAnswer: UserAnswer) {
        _userAnswers.add(userAnswer)
        if (userAnswer.answerKind == AnswerKind.MARU) {
            status.combo++
            status.maruCount++
        } else {
            status.combo = 0
        }
    }

    override fun buildChallengeService(): ChallengeService {
        return QuizChallengeService(this)
    }

    /**
     * Returns early when a result already exists, so later calls do nothing, or when there are no
     * answers, leaving result null.
     */
    override fun calculateResult() {
        if (result != null) return
        if (userAnswers.isEmpty()) return

        // Each slot is worth up to 2k, so answerCount full marks sum to 100. With answerCount 10,
        // k is 5: index 0 scores 10, index 1 scores 5, and the other kinds score 0.
        val k = 100.0f / (answerCount  * 2.0f)
        // Points per answer kind, indexed by AnswerKind.intValue
        val points = floatArrayOf(k * 2.0f, k, 0.0f, 0.0f)
        val counts = intArrayOf(0, 0, 0, 0)
        var updated = quizCategory.bookmarks.isUpdated
        // updated starts from the bookmark flag, and any question newly cleared or first
        // challenged also sets it, which later triggers the status refresh.
        val total = userAnswers.fold(0.0f) { acc, userAnswer ->
            counts[userAnswer.answerKind.intValue]++

            if (!quiz.questionRecordable) return@fold acc + points[userAnswer.answerKind.intValue]

            val question = userAnswer.question
            if (userAnswer.answerKind == AnswerKind.MARU && !question.isCleared) {
                question.isCleared = true
                updated = true
            }
            if (!question.isChallenged) {
                question.isChallenged = true
                updated = true
            }
            acc + points[userAnswer.answerKind.intValue]
        }
        val result = ChallengeResult()

        // Rounds up and caps at 100; a total of 72.5 becomes 73.
        status.point = ceil(total.toDouble()).toLong()

        result.minScore = 0
        result.maxScore = 100
        status.point = min(result.maxScore, status.point)
        result.score = status.point
        result.maruCount = status.maruCount
        // The bands work out to: below 20 is 0, 20 to 29 is 1, 30 to 59 is 2, 60 to 79 is 3, 80 to
        // 99 is 4, and 100 is 5, so a score of 73 gives level 3.
        result.level = when {
            status.point < 20 && status.point < 30 -> 0
            status.point < 30 && status.point < 60 -> 1
            status.point < 60 && status.point < 80 -> 2
            status.point < 80 -> 3
            status.point < 100 -> 4
            else -> 5
        }
        var isStatusChanged = updated
        if (result.level == 5) {
            result.isClear = true
            quiz.addMantenCount()
            // A record time is only compared when the category has a challenge time, yet
            // recordTime is stored either way.
            result.isNewRecordTime = if (challengeTime > 0)
                quiz.updateRecordMillTime(status.time)
            else
                false
            result.recordTime = status.time
            isStatusChanged = true
        }

        result.statusChanged = isStatusChanged
        if (isStatusChanged) {
            quizCategory.updateStatus()
            quiz.updateStatus()
        }
        // Runs after the status refresh so the maker compares against the state those updates
        // leave.
        result.awardCertificate = awardCertificateMaker.makeAwardCertifcate()

        this.result = result
    }

    /**
     * Uses the wrapping index, so with 3 questions and answerCount 5 it yields q0, q1, q2, q0, q1.
     */
    override fun collectAllQuestions(): List<Question> {
        return (0 until answerCount).map {
            getQuestionAt(it)
        }
    }

    override val answerCount: Int
        get() = quiz.answerCount

    override val canChallenge: Boolean
        get() = questions.isNotEmpty()

    override val challengeID: String
        get() = "quiz/${quiz.id}"

    /**
     * Gives "quiz/<id>/<score>" once a result exists, otherwise the same value as challengeID.
     */
    override val challengeResultID: String
        get() = result?.let { "quiz/${quiz.id}/${it.score}" } ?: challengeID

    override val challengeTime: Int
        get() = quiz.quizCategory.challengeTime

    override val currentQuestion: Question
        get() = getQuestionAt(status.index)

    override val diff: ChallengeStatus?
        get() = null

    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath

    /**
     * Counts from the current index, not from the number of stored answers.
     */
    override val leftQuestionsCount: Int
        get() = answerCount - status.index

    override fun getName(context: Context): String = quiz.name

    override val quizCategory: QuizCategory
        get() = quiz.quizCategory

    override val userAnswers: List<UserAnswer>
        get() = _userAnswers

    override fun goNext() {
        status.index++
    }

    override val is2Taku: Boolean
        get() = quizCategory.questions.is2Taku
    /**
     * Depends on the number of stored answers, so goNext alone never finishes the challenge.
     */
    override val isFinish: Boolean
        get() = userAnswers.size >= answerCount
    override val isFirstQuestion: Boolean
        get() = status.index == 0
    /**
     * Compares by identity with the category's last quiz.
     */
    override val isLastChallenge: Boolean
        get() = quiz === quiz.quizCategory.quizzes.last
    override val isLastQuestion: Boolean
        get() = status.index == answerCount - 1
    override val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu

    /**
     * Gives null when the quiz has no next quiz; otherwise the app type builds the challenge.
     */
    override fun nextChallenge(): Challenge? = quiz.nextQuiz()?.let {
        AppServices.appInfo().appType.buildQuizChallengeFrom(it)
    }

    override fun pauseChallenge() {
    }

    /**
     * Does nothing when no answer exists yet. Otherwise it swaps the last answer, adjusts
     * maruCount, and rebuilds combo from the trailing run of MARU answers. For example, MARU,
     * other, MARU, MARU gives combo 2.
     */
    override fun replaceLastUserAnswer(userAnswer: UserAnswer) {
        if (_userAnswers.isEmpty()) return
        val lastUserAnswer = _userAnswers.removeAt(userAnswers.size - 1)
        if (lastUserAnswer.answerKind == AnswerKind.MARU) status.maruCount--
        _userAnswers.add(userAnswer)
        if (userAnswer.answerKind == AnswerKind.MARU) status.maruCount++
        status.combo = _userAnswers.takeLastWhile { it.answerKind == AnswerKind.MARU }.size
    }

    override fun retryChallenge(): Challenge? =
        quiz.sameQuiz()?.let {
            AppServices.appInfo().appType.buildQuizChallengeFrom(it)
        }
}
