/*
 * Wires a question layout to a shuriken index view and a button board: the board becomes the user
 * input view and gets this holder as its owner, and when a challenge starts the index view is told
 * how many answers it has.
 */
package quiz.shuriken

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonBoardView
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.manual.ManualQuestionIndexView

/**
 * 手裏剣形式の問題表示: 問題文 (descriptionViewId)、設問数の手裏剣 (qk_challenge_question_index) と
 * 文字ボタンのボード (qk_challenge_question_user_input) をレイアウトから使う
 */
open class ShurikenContentViewHolder(challengeActivity: ChallengeActivity, layoutId: Int, descriptionViewId: Int)
    : QuestionContentViewHolder(challengeActivity, layoutId, descriptionViewId, 0) {

    /**
     * Looked up once at construction; the non-null type means a layout without this id fails right
     * here.
     */
    private val indexView: ManualQuestionIndexView = view.findViewById(R.id.qk_challenge_question_index)

    init {
        val boardView = view.findViewById<ButtonBoardView>(R.id.qk_challenge_question_user_input)
        boardView.owner = this
        userIOView = boardView
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = indexView

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        indexView.answerCount = challenge.answerCount
    }
}
