/*
 * Shows the result of one drill answer: an effect view is inserted at the top of the result
 * layout, an answer view is optionally added once the layout's message queue runs, and the holder
 * then either waits for a next-button tap or advances on a timer. setQuestion hides everything and
 * hands the question to the effect holder. show fills and reveals the effect and answer, then arms
 * either the button or a delayed next(). next disarms the button, hides the views and notifies
 * that the result is finished. Whether advancing is automatic depends only on autoNextDelay.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import quiz.result.QuestionResultContentGenerator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.TextImageAnswerViewHolder

/**
 * 出題解答結果表示
 */
open class DrillQuestionResultViewHolder constructor(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    protected val contentGenerator: QuestionResultContentGenerator,
    private val questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    private val autoNextDelay: Int,
    private val answerMaruDelay: Int,
) : QuestionResultViewHolder(challengeActivity, layoutId) {
    /** 通常ドリルモードのレイアウト */
    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultContentGenerator,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    ) : this(
        challengeActivity = challengeActivity,
        layoutId = R.layout.qk_challenge_drill_question_result,
        contentGenerator = questionResultContentGenerator,
        questionResultEffectViewHolder = questionResultEffectViewHolder,
        autoNextDelay = if (questionResultContentGenerator.shouldShowAnswer()) 0 else 800,
        answerMaruDelay = 0,
    )

    /** 通常ドリルモードのレイアウトで、自動送りの待ち時間を指定して初期化 */
    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultContentGenerator,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder,
        autoNextDelay: Int,
        answerMaruDelay: Int,
    ) : this(
        challengeActivity = challengeActivity,
        layoutId = R.layout.qk_challenge_drill_question_result,
        contentGenerator = questionResultContentGenerator,
        questionResultEffectViewHolder = questionResultEffectViewHolder,
        autoNextDelay= autoNextDelay,
        answerMaruDelay= answerMaruDelay,
    )

    /**
     * Delays under 100 ms mean manual advance; for example the shorter constructor passes 0 when
     * the answer is shown (manual) and 800 otherwise (automatic).
     */
    private val autoNext: Boolean get() = this.autoNextDelay >= 100

    /**
     * Bound to the main looper so the delayed next() runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null when the answer is not shown, and until the posted creation runs; every use goes
     * through ?. so earlier calls simply skip it.
     */
    private var answerViewHolder: AnswerViewHolder? = null

    init {
        view?.run {
            findViewById<LinearLayout>(R.id.qk_challenge_question_result_main).run {
                // Inserted at index 0 with height 0 and weight 1, so the effect view takes
                // whatever space the other children leave.
                addView(
                    questionResultEffectViewHolder.view,
                    0,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1.0f,
                    )
                )
                if (contentGenerator.shouldShowAnswer()) {
                    // The holder is assigned only when this posted block runs, so a show()
                    // arriving before then skips setUserAnswer.
                    post { answerViewHolder = createAnswerViewHolder(
                        context = challengeActivity,
                        parent = this,
                    ) }
                }
            }
            // The effect holder is told the opposite of autoNext, so it knows whether a next
            // button is in play.
            questionResultEffectViewHolder.setIsManualNext(!autoNext)
            if (autoNext) {
                // 画面タップを無効にする
                setOnTouchListener { view, motionEvent -> true }
                // The blackout background, like the touch blocker above, applies only in automatic
                // mode.
                setBackgroundColor(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_question_result_auto_blackout_background))
            }
        }
    }

    /**
     * inflate with a non-null root attaches the layout to parent and returns parent itself, so the
     * answer holder is built on parent and finds its children by ID.
     */
    protected open fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder =
        LayoutInflater.from(context)
            .inflate(R.layout.qk_challenge_answer, parent)
            .let {
                TextImageAnswerViewHolder(
                    view = it as ViewGroup,
                    baseViewID = R.id.qk_challenge_answer,
                    textViewId = R.id.qk_challenge_answer_text,
                    imageViewId = R.id.qk_challenge_answer_image,
                    questionResultContentGenerator = contentGenerator,
                ).apply {
                    textQuota = 0.5f
                }
            }

    /**
     * INVISIBLE rather than GONE keeps the views' space, so the layout does not shift when they
     * reappear.
     */
    protected fun hideEffectView() {
        questionResultEffectViewHolder.view.visibility = View.INVISIBLE
        answerViewHolder?.view?.visibility = View.INVISIBLE
    }

    /**
     * The click listener is cleared first, so taps after the first one do not run next() again.
     */
    override fun next() {
        setNextButtonListener(false)
        answerViewHolder?.onOutQuestion()
        hideEffectView()
        notifyOnQuestionResultViewHolderDidFinish()
    }

    /**
     * The whole result view is hidden while a question is on screen, and the effect holder gets
     * the new question to prepare for it.
     */
    override fun setQuestion(challenge: Challenge, question: Question?) {
        hideEffectView()
        view?.visibility = View.INVISIBLE
        questionResultEffectViewHolder.onSetQuestion(challengeActivity, challenge, question)
    }

    /**
     * Effect and answer are filled before the view becomes visible; then exactly one of the timer
     * or the button is armed.
     */
    override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        showResultEffect(challenge, userAnswer)
        answerViewHolder?.setUserAnswer(challenge, userAnswer)
        view?.visibility = View.VISIBLE
        if (autoNext) {
            showOnAutoNext(challenge, userAnswer.answerKind)
        } else {
            setNextButtonListener(true)
        }
    }

    /**
     * A null question is passed to setQuestion only to reset the views; the result view is then
     * shown with its effects hidden, between the will-finish and did-finish notifications.
     */
    override fun showChallengeResult(challenge: Challenge) {
        setQuestion(challenge, null)
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()
        view?.visibility = View.VISIBLE
        hideEffectView()
        notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
    }

    /**
     * Example: autoNextDelay 800 and answerMaruDelay 500 give 1300 ms for a MARU answer and 800 ms
     * for any other kind.
     */
    override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        handler.postDelayed({
            next()
        }, autoNextDelay.toLong() + if (answer == AnswerKind.MARU) answerMaruDelay else 0)
    }

    /**
     * Does nothing in automatic mode or when the effect holder has no next button; enable false
     * installs a null listener.
     */
    private fun setNextButtonListener(enable: Boolean) {
        if (!autoNext) {
            if (questionResultEffectViewHolder.nextButton != null) {
                val onClickListener: View.OnClickListener? =
                    if (enable) View.OnClickListener { onNextButtonClick(this@DrillQuestionResultViewHolder, it) }
                    else null
                // The ?: Unit only gives the expression a value and has no effect.
                questionResultEffectViewHolder.nextButton?.setOnClickListener(onClickListener) ?: Unit
            }
        }
    }

    private fun onNextButtonClick(viewHolder: DrillQuestionResultViewHolder, view: View) {
        viewHolder.next()
    }

    /**
     * The effect content is set before both views are made visible.
     */
    private fun showResultEffect(challenge: Challenge, answer: UserAnswer) {
        questionResultEffectViewHolder.showEffect(challenge, answer)
        questionResultEffectViewHolder.view.visibility = View.VISIBLE
        answerViewHolder?.view?.visibility = View.VISIBLE
    }
}
