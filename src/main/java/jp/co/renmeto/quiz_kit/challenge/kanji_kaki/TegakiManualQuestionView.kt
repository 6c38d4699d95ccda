/*
 * Self-graded handwriting question. The learner writes in the TegakiView, taps the answer button
 * to reveal the correct answer, then judges with maru or batsu, which builds a UserAnswer and
 * passes it to the activity. Every button and the writing view are optional lookups, so a layout
 * may omit any of them. Setting a question clears the writing and re-enables the buttons; judging
 * or showing a result disables them until the next question.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

/**
 * 手書きの問題 (自己採点): 書いてから「答え」で正解を表示し、○か×を自分で選ぶ
 */
open class TegakiManualQuestionView(
    challengeActivity: ChallengeActivity,
    questionContentViewResourceID: Int,
    questionDescriptionViewResourceID: Int = R.id.qk_challenge_question_description
) : QuestionContentViewHolder(challengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID, 0) {

    /**
     * Each lookup may be null, and every use below goes through a safe call.
     */
    private val tegakiView: TegakiView? = view.findViewById(R.id.qk_challenge_question_tegaki)
    private val clearButton: View? = view.findViewById(R.id.qk_challenge_question_clear_button)
    private val answerButton: View? = view.findViewById(R.id.qk_challenge_question_answer_button)
    private val maruButton: View? = view.findViewById(R.id.qk_challenge_question_maru_button)
    private val batsuButton: View? = view.findViewById(R.id.qk_challenge_question_batsu_button)

    /** 問題文の View */
    fun getTegakiView(): KanjiKakiQuestionDescriptionView = questionDescriptionView as KanjiKakiQuestionDescriptionView

    /** 問題番号の高さ */
    open fun getQuestionIndexLayoutHeight(context: Context): Int {
        // Called from init during construction, so an override runs before the subclass's own
        // properties are initialized.
        return context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
    }

    override fun afterSetQuestion(question: Question) {
        super.afterSetQuestion(question)
        // Clearing runs after the base setup, so each new question starts with an empty writing
        // area.
        clearInput()
        setButtonsEnabled(true)
    }

    /** 正解を表示している間は「答え」の代わりに○×のボタンを出す */
    override var isShowAnswer: Boolean
        get() = super.isShowAnswer
        set(value) {
            super.isShowAnswer = value
            // GONE rather than INVISIBLE lets the answer button and the judge buttons take each
            // other's place in the layout.
            answerButton?.visibility = if (value) View.GONE else View.VISIBLE
            maruButton?.visibility = if (value) View.VISIBLE else View.GONE
            batsuButton?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** 書いた文字を消す */
    protected open fun clearInput() {
        tegakiView?.clear()
    }

    /** 正解を表示して、○×の自己採点に進む */
    fun onShowAnswer() {
        // Ignored when there is no question or the answer is already showing, so repeated taps
        // play the sound only once.
        if (question == null || isShowAnswer) {
            return
        }
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_show_answer)
        isShowAnswer = true
    }

    private fun judge(answerKind: AnswerKind) {
        val question = question ?: return
        // Disabled first, so a double tap cannot report twice.
        setButtonsEnabled(false)
        // A maru records the question's answer as the user's text, and a batsu records an empty
        // string.
        challengeActivity.showQuestionResult(UserAnswer(question, answerKind, if (answerKind == AnswerKind.MARU) question.answer else ""))
    }

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        // Disabled before the base handling, so the buttons stay inactive while any result is
        // shown.
        setButtonsEnabled(false)
        super.onShowQuestionResult(challenge, userAnswer)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        // Null buttons are skipped.
        listOf(clearButton, answerButton, maruButton, batsuButton).forEach { it?.isEnabled = enabled }
    }

    /**
     * Property initializers and init blocks run in source order, so the button fields above are
     * already set when the listeners are attached.
     */
    init {
        // The height changes only when the index view and its layout params both exist.
        view.findViewById<View>(R.id.qk_challenge_question_index)?.layoutParams?.height = getQuestionIndexLayoutHeight(challengeActivity)
        clearButton?.setOnClickListener {
            GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            clearInput()
        }
        answerButton?.setOnClickListener { onShowAnswer() }
        maruButton?.setOnClickListener { judge(AnswerKind.MARU) }
        batsuButton?.setOnClickListener { judge(AnswerKind.BATSU) }
    }
}
