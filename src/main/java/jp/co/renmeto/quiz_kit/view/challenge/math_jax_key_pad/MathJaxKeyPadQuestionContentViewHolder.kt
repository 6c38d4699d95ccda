/*
 * Handles formula fill-in questions. It builds a 3-by-5 key pad in code, keeps one text value per
 * "?" in the question description, and edits the current slot on each key press. After every edit
 * except answering, the values are pushed into the MathJax description view. Answering disables
 * all keys and submits the values joined by commas as the user input, judged by the question's
 * answerForString.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import input.UserInput
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.math_jax.MathJaxQuestionDescriptionView
import services.AppServices

/**
 * 数式の穴埋め: キーパッドで打った値を、問題文 (MathJax) の「?」に先頭から順に入れる.
 * 「次へ」で次の空欄に移り、「答える」で空欄の値をカンマでつないで正解と比べる
 */
class MathJaxKeyPadQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    QuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_math_jax_key_pad_question_content, R.id.qk_challenge_question_description, 0),
    QuestionIndexViewInterface {

    /**
     * Nullable, so a layout without an index view is allowed and updates are skipped.
     */
    private val indexView: TextView? = view.findViewById(R.id.qk_challenge_question_index)
    private val keyPad: LinearLayout = view.findViewById(R.id.qk_challenge_question_user_input)
    private val keyButtons = ArrayList<Button>()
    /**
     * Holds one entry per "?" in the description and is rebuilt in afterSetQuestion; slotIndex
     * points at the slot being typed.
     */
    private var values = MutableList(0) { "" }
    private var slotIndex = 0

    init {
        // Each row gets equal height and each key gets equal width, through weight 1.
        KEY_ROWS.forEach { row ->
            val rowLayout = LinearLayout(challengeActivity)
            row.forEach { key ->
                val button = Button(challengeActivity)
                button.text = key
                button.isAllCaps = false
                button.setOnClickListener { onKey(key) }
                rowLayout.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                keyButtons.add(button)
            }
            keyPad.addView(rowLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun onKey(key: String) {
        // Key presses before a question is set are ignored.
        val question = question ?: return
        when (key) {
            // Stops at the last slot and does not wrap; with no slots it stays at 0.
            KEY_NEXT -> if (slotIndex < values.size - 1) slotIndex++
            KEY_CLEAR -> if (values.isNotEmpty()) values[slotIndex] = ""
            KEY_ANSWER -> {
                answer(question)
                return
            }
            else -> if (values.isNotEmpty()) values[slotIndex] += key
        }
        (questionDescriptionView as MathJaxQuestionDescriptionView).applyUserInput(UserInput(values))
    }

    private fun answer(question: Question) {
        // Disabled so further taps cannot edit or submit again; afterSetQuestion enables them
        // again.
        keyButtons.forEach { it.isEnabled = false }
        // For example, ["12", "-3"] gives "12,-3". A question with no slots submits an empty
        // string.
        val input = values.joinToString(",")
        challengeActivity.showQuestionResult(UserAnswer(question, question.answerForString(input), input))
    }

    override fun afterSetQuestion(question: Question) {
        // Slots, cursor and keys are reset before super runs.
        values = MutableList(question.description.count { it == '?' }) { "" }
        slotIndex = 0
        keyButtons.forEach { it.isEnabled = true }
        super.afterSetQuestion(question)
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexView?.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(challengeActivity, challenge)
    }

    /**
     * Left empty, so the index view is not changed when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }

    companion object {
        /**
         * Special keys are matched by their label, so no digit or sign label may equal one of
         * them.
         */
        private const val KEY_NEXT = "次へ"
        private const val KEY_CLEAR = "消す"
        private const val KEY_ANSWER = "答える"
        private val KEY_ROWS = listOf(
            listOf("1", "2", "3", "4", "5"),
            listOf("6", "7", "8", "9", "0"),
            listOf("-", ".", KEY_NEXT, KEY_CLEAR, KEY_ANSWER)
        )
    }
}
