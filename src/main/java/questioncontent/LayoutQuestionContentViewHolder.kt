/*
 * Builds its choice holders once at construction, one per choice id up to choiceCount, and listens
 * to each one. afterSetQuestion decides which choice numbers the visible holders show. A tap then
 * locks every choice and hands the answer to challengeActivity.showQuestionResult, and outQuestion
 * resets the holders. The class also serves as its own question index view.
 */
package questioncontent

import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.ButtonChoiceViewHolder
import services.AppServices

/**
 * 選択式の問題: レイアウトの問題文 (qk_challenge_question_description) と
 * choiceCount 個の選択肢 (qk_challenge_mc_question_user_input_choice0..) を表示し、
 * 選ばれた選択肢を MCUserAnswer として ChallengeActivity に渡す
 */
open class LayoutQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    choiceCount: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, R.id.qk_challenge_question_description, 0),
    ChoiceViewHolder.Listener, QuestionIndexViewInterface {

    /**
     * The default is the standard layout with four choices.
     */
    constructor(challengeActivity: ChallengeActivity) : this(challengeActivity, R.layout.qk_challenge_mc_question_content, 4)

    private val indexView: TextView? = view.findViewById(R.id.qk_challenge_question_index)

    /**
     * take caps the holders at six, and each of the first choiceCount ids must exist in the
     * layout. createViewHolder runs during construction, so an override must not read its
     * subclass's own properties, which are not yet initialized.
     */
    private val choiceViewHolders: List<ChoiceViewHolder> = CHOICE_IDS.take(choiceCount).map { id ->
        createViewHolder(view.findViewById(id)).also { it.setListener(this) }
    }

    /** 選択肢の View から ViewHolder を作る */
    open fun createViewHolder(view: View): ChoiceViewHolder {
        // Layouts whose choice views are not Buttons need an override, because the cast fails
        // otherwise.
        return ButtonChoiceViewHolder(view as Button)
    }

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        choiceViewHolders.forEach { it.bindChallenge(challenge) }
    }

    override fun afterSetQuestion(question: Question) {
        // Choice 0 always goes into the pool before take. For example, maxChoicesCount 5 with four
        // holders: [0] + shuffled 1..4 = [0,3,1,4,2], take 4 gives [0,3,1,4], and the final
        // shuffle gives [4,0,1,3]. Without random choices the numbers are 0..count-1 in order.
        val count = minOf(question.maxChoicesCount, choiceViewHolders.size)
        // 正解 (0 番) は必ず含める
        val numbers = if (question.isRandomChoices()) {
            (listOf(0) + (1 until question.maxChoicesCount).shuffled()).take(count).shuffled()
        } else {
            (0 until count).toList()
        }
        choiceViewHolders.forEachIndexed { index, holder ->
            if (index < count) {
                holder.showAnswer(MCUserAnswer(question, index, numbers[index]))
                holder.isEnabled = true
                holder.view.visibility = View.VISIBLE
            } else {
                holder.isEnabled = false
                // INVISIBLE keeps the space of an unused choice, so the other choices do not move.
                holder.view.visibility = View.INVISIBLE
            }
        }
        super.afterSetQuestion(question)
    }

    override fun onUserAnswer(userAnswer: MCUserAnswer) {
        // Locking every choice first stops a second tap from sending another answer.
        choiceViewHolders.forEach { it.isEnabled = false }
        challengeActivity.showQuestionResult(userAnswer)
    }

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        // The choices are locked whenever a result is shown, whether or not onUserAnswer ran
        // first.
        choiceViewHolders.forEach { it.isEnabled = false }
        super.onShowQuestionResult(challenge, userAnswer)
    }

    override fun outQuestion() {
        choiceViewHolders.forEach { it.reset() }
        super.outQuestion()
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexView?.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(challengeActivity, challenge)
    }

    /**
     * This is left empty, so the index text does not change when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }

    companion object {
        /**
         * An id's position in this array is the holder index that is passed to MCUserAnswer.
         */
        private val CHOICE_IDS = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0,
            R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2,
            R.id.qk_challenge_mc_question_user_input_choice3,
            R.id.qk_challenge_mc_question_user_input_choice4,
            R.id.qk_challenge_mc_question_user_input_choice5
        )
    }
}
