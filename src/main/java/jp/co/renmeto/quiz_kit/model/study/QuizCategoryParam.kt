/*
 * Base for per-category challenge parameter entries. Their score, style and random question all
 * come from quizCategory, which must be assigned before any of them is read or the lateinit access
 * throws. Subclasses supply the challenge activity, labels, score strings and a record level, and
 * the record level chooses the list image.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

abstract class QuizCategoryParam: StudyObject("", "", "") {

    abstract val challengeActivityClass: Class<out ChallengeActivity>

    lateinit var quizCategory: QuizCategory

    override val score: Int
        get() = quizCategory.score

    override val maxScore: Int
        get() = quizCategory.maxScore

    override var qkStyle: QKStyle?
        get() = quizCategory.qkStyle
        set(newValue) {
            super.qkStyle = newValue
        }

    abstract val nameResID: Int

    abstract val scoreLabelNameResID: Int

    abstract val scoreValueString: String

    abstract val scoreTitleLabelNameResID: Int

    abstract val scoreTitleValueString: String

    abstract val recordLevel: Int

    override val imageResID: Int
        get() {
            val recordLevel = this.recordLevel
            // Levels 3 and above map to master, 2 to perfect, 1 to good, and 0 or below to the
            // plain quiz image; for example, level 5 maps to master.
            return when {
                recordLevel >= 3 -> R.drawable.qk_practice_challenge_list_master
                recordLevel == 2 -> R.drawable.qk_practice_challenge_list_perfect
                recordLevel == 1 -> R.drawable.qk_practice_challenge_list_good
                else -> R.drawable.qk_practice_challenge_list_quiz
            }
        }

    override fun questionAtRandom(): Question {
        return quizCategory.questions.random()
    }
}
