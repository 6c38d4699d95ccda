/*
 * Shows a card-drill question inside the layout's card container and lets the learner grade
 * themselves. The judge buttons stay hidden until the answer is shown. A tap on either button
 * builds a UserAnswer with MARU or BATSU and hands it to the activity's showQuestionResult. The
 * holder also acts as its own question index view: it writes the index text through ChallengeUtils
 * and ignores result notifications.
 */
package card_drill

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface

/**
 * カードドリルの問題表示: カード (問題文の QuestionDescriptionView) を見て答えを思い浮かべ、
 * 答えを表示したら「わかった」「まだ」で自分の答えを判定する
 */
class CardDrillQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    questionDescriptionView: QuestionDescriptionView,
    shareButtonResourceID: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, questionDescriptionView, shareButtonResourceID),
    QuestionIndexViewInterface {

    private val indexView: TextView = view.findViewById(R.id.qk_challenge_question_index)
    private val judgeButtonsView: View = view.findViewById(R.id.qk_challenge_card_drill_judge_buttons)
    private val knownButton: Button = view.findViewById(R.id.qk_challenge_card_drill_known_button)
    private val unknownButton: Button = view.findViewById(R.id.qk_challenge_card_drill_unknown_button)

    init {
        view.findViewById<ViewGroup>(R.id.qk_challenge_card_drill_card).addView(
            questionDescriptionView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        knownButton.setOnClickListener { judge(AnswerKind.MARU) }
        unknownButton.setOnClickListener { judge(AnswerKind.BATSU) }
        // Hidden at the start so no grading is possible before the answer is revealed. INVISIBLE
        // rather than GONE keeps the buttons' space in the layout, so the card does not shift when
        // they appear.
        judgeButtonsView.visibility = View.INVISIBLE
    }

    /** 答えを表示している間だけ判定ボタンを出す */
    override var isShowAnswer: Boolean
        get() = super.isShowAnswer
        set(isShowAnswer) {
            super.isShowAnswer = isShowAnswer
            judgeButtonsView.visibility = if (isShowAnswer) View.VISIBLE else View.INVISIBLE
        }

    private fun judge(answerKind: AnswerKind) {
        // Does nothing while no question is set.
        val question = question ?: return
        // Hiding the buttons before reporting keeps a second tap from sending another result for
        // the same question.
        judgeButtonsView.visibility = View.INVISIBLE
        // A card drill has no typed answer, so the text part of the UserAnswer is an empty string.
        challengeActivity.showQuestionResult(UserAnswer(question, answerKind, ""))
    }

    /**
     * Returns the holder itself, so index updates from the challenge screen reach
     * indexViewUpdateIndex below.
     */
    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun indexViewUpdateIndex(challenge: Challenge) {
        ChallengeUtils.setTextQuestionIndex(indexView, challenge)
    }

    /**
     * The index text stays as it is when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) = Unit
}
