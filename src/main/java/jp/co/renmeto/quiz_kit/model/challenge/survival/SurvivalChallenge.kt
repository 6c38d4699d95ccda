/*
 * Runs an open-ended survival game over one quiz category: questions are drawn at random without
 * end, each answer adjusts combo, points and a life value, and every ten answers complete a round.
 * The game is over once life falls to GAME_OVER_LIFE, after which calculateResult hands the status
 * to the category's survival ranking. status holds running totals, while diff is cleared and
 * refilled by each addUserAnswer with that answer's changes. Life limits and bonuses come from a
 * SurvivalChallengeParam built for the category.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.survival.SurvivalChallengeService
import kotlin.math.min

class SurvivalChallenge(override val quizCategory: QuizCategory) : Challenge {
    public override val status: ChallengeStatus = ChallengeStatus()
    override val diff = ChallengeStatus()
    /**
     * Wrongly answered questions, each kept once, in the order first missed.
     */
    private val mBatsuQuestions: MutableSet<Question>
    val param: SurvivalChallengeParam

    public override var result: ChallengeResult? = null
    override var currentQuestion: Question

    init {
        status.time = SURVIVAL_CHALLENGE_TIME.toLong()
        status.round = 1
        param =
            quizCategory.challengeActivityBuilder.survivalChallengeParam(
                quizCategory
            )
        status.life = param.initialLife.toLong()

        mBatsuQuestions = LinkedHashSet<Question>()
        currentQuestion = quizCategory.questions.random()
    }

    override fun replaceLastUserAnswer(userAnswer: UserAnswer) {
        // 何もしない
    }

    override val challengeID: String
        get() = "survival/" + quizCategory.id

    override val challengeResultID: String
        get() = challengeID

    override val answerCount: Int
        get() = ANSWER_COUNT

    override fun getName(context: Context): String {
        return context.getString(R.string.qk_game_mode)
    }

    override val challengeTime: Int
        get() = quizCategory.challengeTime

    override val leftQuestionsCount: Int
        get() = answerCount - status.index

    val statusString: String
        get() = status.index.toString() + " / " + answerCount

    /**
     * Empty until calculateResult sets result; then one BATSU answer per missed question, with
     * correct answers not listed.
     */
    override val userAnswers: List<UserAnswer>
        get() {
            if (result == null) {
                return emptyList()
            }
            val userAnswers: MutableList<UserAnswer> = ArrayList<UserAnswer>(mBatsuQuestions.size)
            for (question in mBatsuQuestions) {
                userAnswers.add(UserAnswer(question, AnswerKind.BATSU, ""))
            }
            return userAnswers
        }

    override val instruction: ChallengeInstruction?
        get() = null

    override fun pauseChallenge() {
        // 何もしない
    }

    override val isFirstQuestion: Boolean get() {
        return status.index == 0 && status.round == 1
    }

    override val isLastQuestion: Boolean get() {
        return false
    }

    override val isLastChallenge: Boolean get() {
        return false
    }

    /**
     * Both return a fresh challenge, so status, diff and missed questions start over.
     */
    override fun nextChallenge(): Challenge {
        return SurvivalChallenge(quizCategory)
    }

    override fun retryChallenge(): Challenge {
        return SurvivalChallenge(quizCategory)
    }

    override fun addUserAnswer(userAnswer: UserAnswer) {
        diff.clear()
        // Zero-based round used to index the per-round life tables; rounds past a table's end
        // reuse its last entry.
        val round = status.round - 1
        when (userAnswer.answerKind) {
            AnswerKind.MARU -> {
                diff.maruCount = 1
                diff.combo = 1
                // Points grow with combo and round, each capped at 50: combo 3 in round 2 gives
                // (300 + 1000) * 2 = 2600.
                diff.point = ((min(status.combo, 50) * 100 + 1000) * min(
                    status.round, 50
                )).toLong()
                diff.life = (if (round < param.plusDiffTime.size) param.plusDiffTime[round] else param.plusDiffTime[param.plusDiffTime.size - 1]).toLong()
            }

            // Leaves combo, points and life unchanged, but the answer still counts toward the
            // round below.
            AnswerKind.SANKAKU -> {}
            else -> {
                // Any other answer kind resets the combo to zero and applies the round's
                // minusDiffTime value to life.
                diff.combo = -status.combo
                diff.life = (if (round < param.minusDiffTime.size) param.minusDiffTime[round] else param.minusDiffTime[param.minusDiffTime.size - 1]).toLong()
                mBatsuQuestions.add(userAnswer.question)
            }
        }

        status.combo += diff.combo
        status.maruCount += diff.maruCount
        status.point += diff.point
        status.life += diff.life
        // While the combo stays above 2, each answer adds comboBonus times the combo capped at 5:
        // combo 4 adds 4 * comboBonus, combo 8 adds 5 * comboBonus.
        if (status.combo > 2) {
            val combo = if (status.combo < 5) status.combo else 5
            status.life += param.comboBonus * combo
        }

        diff.userAnswersCount = 1
        diff.index = 1
        status.userAnswersCount += diff.userAnswersCount
        status.index += diff.index
        // The tenth answer of a round wraps index to 0 (diff.index -9 records the step from 9 back
        // to 0) and starts the next round; the clear bonus is added only while life is at least
        // -4500.
        if (status.index == 10) {
            status.index = 0
            diff.index = -9
            diff.round = 1
            status.round += diff.round
            if (status.life >= -4500) {
                status.life += param.roundClearBonus
            }
        }
        // Capped last, so bonuses never lift life above maxLife.
        status.life = status.life.coerceAtMost(param.maxLife.toLong())
    }

    override fun goNext() {
        // Gives up after ten draws, so a category with one question keeps repeating it.
        for (i in 0..<10) { //1問が連続しないrandomを最大10回試行
            val question = currentQuestion
            currentQuestion = quizCategory.questions.random()
            if (currentQuestion != question) {
                return
            }
        }
    }

    override val isFinish: Boolean get() =
        status.life <= GAME_OVER_LIFE


    override val isMaruBatsu: Boolean get() = quizCategory.questions.isMaruBatsu

    override val is2Taku: Boolean get() = quizCategory.questions.is2Taku

    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override fun collectAllQuestions(): List<Question> = listOf()

    override val canChallenge: Boolean
        get() = quizCategory.questionsCount > 0

    override fun addAnsweringMillTime(time: Long) {
        // 何もしない
    }

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath

    override fun buildChallengeService(): ChallengeService {
        return SurvivalChallengeService(this)
    }

    override fun calculateResult() {
        result = quizCategory.survival.updateRanking(status)
    }

    public val isPinch: Boolean
        get() = status.life <= param.pinchLife

    /**
     * Life moves by twice the given time: changeTime(-50) lowers life by 100.
     */
    fun changeTime(time: Long) {
        status.life += time * 2
    }

    companion object {
        const val SURVIVAL_CHALLENGE_TIME: Int = 20
        const val ANSWER_COUNT: Int = 10
        const val GAME_OVER_LIFE: Int = -4500
    }
}
