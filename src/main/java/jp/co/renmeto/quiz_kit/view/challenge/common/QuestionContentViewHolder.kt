/*
 * Builds the content area of a challenge screen by inflating a layout, wiring an optional
 * description view and share button, and passing challenge lifecycle events on to the description
 * view and the user IO view. setQuestionWithChallenge takes the challenge's current question, runs
 * subclass hooks around updating the child views, and by default tells the activity to start the
 * question. Sharing builds a text message and, when a subclass enables it, renders the description
 * view into a bitmap the size of the design rect with title and category text on top. Calls back
 * into the activity are posted to a main-looper handler, so they run after the current call
 * returns.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.util.Locale
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import launcher.ActivityLauncher
import services.AppServices

@Suppress("UNUSED_PARAMETER")
abstract class QuestionContentViewHolder {

    constructor(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionViewResourceID: Int, shareButtonResourceID: Int)
            : this(challengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID, null, shareButtonResourceID)

    constructor(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionView: QuestionDescriptionView?, shareButtonResourceID: Int)
            : this(challengeActivity, questionContentViewResourceID, 0, questionDescriptionView, shareButtonResourceID)

    /**
     * A nonzero description resource ID wins, and the view is looked up inside the inflated
     * layout. Otherwise the passed view, which may be null, is used and given the fixed
     * description ID. The other two constructors pass 0 or null into this one.
     */
    constructor(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionViewResourceID: Int, newQuestionDescriptionView: QuestionDescriptionView?, shareButtonResourceID: Int) {
        this.challengeActivity = challengeActivity
        challenge = challengeActivity.challenge

        val inflater = LayoutInflater.from(challengeActivity)
        // With attachToRoot false, the activity's view only supplies layout params, and the caller
        // must add the returned view itself.
        view = inflater.inflate(questionContentViewResourceID, challengeActivity.view, false) as ViewGroup

        if (questionDescriptionViewResourceID != 0) {
            questionDescriptionView = view.findViewById(questionDescriptionViewResourceID)
        } else {
            newQuestionDescriptionView?.id = R.id.qk_challenge_question_description
            questionDescriptionView = newQuestionDescriptionView
        }

        shareButton = if (shareButtonResourceID != 0) view.findViewById<ImageButton>(shareButtonResourceID) else null

        if (shareButton != null) {
            // The button is disabled while shareQuestion runs and then re-enabled in the same
            // handler.
            shareButton!!.setOnClickListener { v ->
                v?.isEnabled = false
                shareQuestion(ShareType.Others)
                v?.isEnabled = true
            }

            // INVISIBLE keeps the button's space in the layout while hiding it in safe mode.
            if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
                shareButton!!.visibility = View.INVISIBLE
            }
        }
    }

    val challengeActivity: ChallengeActivity
    val view: ViewGroup
    val questionDescriptionView: QuestionDescriptionView?
    val shareButton: ImageButton?
    val challenge: Challenge
    /**
     * Runnables posted here run later on the UI thread, after the current event finishes.
     */
    protected val handler = Handler(Looper.getMainLooper())
    var userIOView: UserIOView? = null
        protected set

    open val questionIndexView: QuestionIndexViewInterface
        get() = NullQuestionIndexView


    /**
     * The flag is copied to the description view without an equality check here, but that view's
     * own setter ignores unchanged values.
     */
    open var isShowHint: Boolean = false
        set(isShowHint) {
            field = isShowHint
            questionDescriptionView?.isShowHint = isShowHint
        }

    open val hasHintFunction: Boolean
        get() = false


    var question: Question? = null
        private set


    /**
     * The steps run in this order: store the question, run beforeSetQuestion, hide the answer,
     * update the child views, run afterSetQuestion, and then call startQuestion directly rather
     * than posting it. A null current question skips both hooks, but the child views are still
     * updated.
     */
    open fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        if (null != question) {
            beforeSetQuestion(question!!)
        }

        isShowAnswer = false
        userIOView?.setQuestionWithChallenge(challenge)
        questionDescriptionView?.setQuestionWithChallenge(challenge)

        if (null != question) {
            afterSetQuestion(question!!)
        }
        if (isCallNotifyStartQuestionAfterSetQuestion) {
            challengeActivity.startQuestion()
        }
        view.invalidate()
    }

    open fun onChallengeStart(challenge: Challenge) {
        if (null != questionDescriptionView) {
            questionDescriptionView.onChallengeStart(challenge)
        }

        if (null != userIOView) {
            userIOView!!.onChallengeStart(challenge)
        }
    }

    fun onChallengeFinish(challenge: Challenge) {
        if (null != questionDescriptionView) {
            questionDescriptionView.onChallengeFinish(challenge)
        }
    }

    open fun onStartQuestion() {
    }

    /**
     * goNext is posted rather than called, so the activity advances only after this method and its
     * callers return.
     */
    open fun outQuestion() {
        questionDescriptionView?.onOutQuestion()
        notifyReadyForQuestion()
    }

    open fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        if (questionDescriptionView != null) {
            questionDescriptionView.onShowQuestionResult()
        }
    }

    fun berforeRelease() {}

    open var isShowAnswer: Boolean = false
        set(isShowAnswer) {
            field = isShowAnswer
            questionDescriptionView?.isShowAnswer = isShowAnswer
        }

    /**
     * Does nothing until a question has been set.
     */
    open fun shareQuestion(shareType: ShareType) {
        if (question == null)
            return

        ActivityLauncher.share(challengeActivity, shareType,
                challengeActivity.getString(R.string.qk_message_share_title),
                buildMessageWithShareQuestion(question!!),
                descriptionImage())
    }

    /**
     * A blank subclass description falls back to the "tell me the answer" string. The result is
     * "description (shareTitle category)", formatted with Locale.JAPAN, and is then wrapped by
     * getShareAppMessage.
     */
    private fun buildMessageWithShareQuestion(question: Question): String {
        var s = createShareDescription()

        if (s.isBlank()) {
            s = challengeActivity.getString(R.string.qk_tell_me_the_answer_of_the_question)
        }

        return AppServices.appInfo().getShareAppMessage(challengeActivity, String.format(Locale.JAPAN, "%s (%s %s)", s, AppServices.appInfo().getShareTitle(challengeActivity), question.buildQuestionCategoryString()))
    }

    open fun createShareDescription(): String {
        return ""
    }


    open fun hasDescriptionImage(): Boolean {
        return false
    }

    /**
     * Returns null when hasDescriptionImage is false or there is no description view. If a
     * background ID is set but decoding returns null, drawContent is skipped and only the share
     * text is drawn.
     */
    open fun descriptionImage(): Bitmap? {
        if (!hasDescriptionImage()) {
            return null
        } else {
            val view = questionDescriptionView ?: return null

            val bitmapViewRect = DisplayUtils.designRect
            val bitmap = Bitmap.createBitmap(bitmapViewRect.width(), bitmapViewRect.height(), Bitmap.Config.ARGB_8888)

            val c = Canvas(bitmap)
            if (view.backgroundDrawableResourceIDForDrawImage != 0) {
                val bitmapBackground = DisplayUtils.decodeBitmap(challengeActivity, view.backgroundDrawableResourceIDForDrawImage)
                if (bitmapBackground != null) {
                    c.drawBitmap(bitmapBackground, Rect(0, 0, bitmapBackground.width, bitmapBackground.height), bitmapViewRect, null)
                    view.drawContent(c)
                    bitmapBackground.recycle()
                }
            } else {
                view.drawContent(c)
            }
            drawShareTextInRect(c, bitmapViewRect)

            return bitmap
        }
    }

    /**
     * Draws three rows with the height argument 24. With the default renderHeight of 56, the y
     * arguments are 4 for the share title, 28 for the category, and rect.height() - 40 for the
     * hint line. Only rect's width and height are used, and x is always 0. Nothing is drawn when
     * no question is set.
     */
    fun drawShareTextInRect(canvas: Canvas, rect: Rect, color: Int = Color.BLACK, renderHeight: Int = 56) {

        val q = question ?: return

        val p = Paint()
        p.textSize = 20f
        p.color = color
        p.typeface = Typeface.DEFAULT_BOLD
        p.isAntiAlias = true

        val shareTitle = AppServices.appInfo().getShareTitle(challengeActivity)
        DisplayUtils.drawText(canvas, shareTitle, DisplayUtils.makeRect(0, renderHeight / 2 - 24, rect.width(), 24), p)

        val headString = q.buildQuestionCategoryString()
        DisplayUtils.drawText(canvas, headString, DisplayUtils.makeRect(0, renderHeight / 2, rect.width(), 24), p)

        val moreInfoString = challengeActivity.getString(R.string.qk_tell_me_the_answer_of_the_question)
        DisplayUtils.drawText(canvas, moreInfoString, DisplayUtils.makeRect(0, rect.height() - renderHeight / 2 - 12, rect.width(), 24), p)
    }

    protected open fun beforeSetQuestion(question: Question) {}

    protected open fun afterSetQuestion(question: Question) {}

    /**
     * When a subclass returns false, it must start the question itself, for example through
     * notifyStartQuestion.
     */
    protected open val isCallNotifyStartQuestionAfterSetQuestion: Boolean
        get() = true

    /**
     * The Runnable is kept in a field, so the same instance is posted each time.
     */
    private val NotifayStartQuestion = Runnable { challengeActivity.startQuestion() }

    protected fun notifyStartQuestion() {
        handler.post(NotifayStartQuestion)
    }

    val NotifyReadyForQuestionRunnable = Runnable { challengeActivity.goNext() }

    protected open fun notifyReadyForQuestion() {
        handler.post(NotifyReadyForQuestionRunnable)
    }


}
