/*
 * Shows the per-answer result mark on a challenge screen and manages the buttons around it.
 * onSetQuestion stores the question and lazily adds a result-sound button, a question-speech
 * microphone button and a share button along the bottom edge, each placed left of the ones before
 * it. Each button is built once per holder and reused for later questions. showEffect then picks
 * the mark image from the answer kind and display flags. It also restarts an optional one-second
 * timer on a main-thread handler that hides the mark through onEffectViewHidden, and it shows,
 * animates or removes the next button.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import speech.MicrophoneImageButton
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import app.quiz.intent.QuestionExtras
import app.resource.Logger
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.feature.QuestionShareFeature
import jp.co.renmeto.quiz_kit.model.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import launcher.ActivityLauncher
import navigation.ActivityTransitions
import services.AppServices

open class IconQuestionResultEffectViewHolder : QuestionResultEffectViewHolder {

    /**
     * Set by onSetQuestion and read when the microphone button opens the speech screen.
     */
    private var question: Question? = null
    val iconImageView: ImageView = view.findViewById<View>(R.id.qk_challenge_question_result_icon) as ImageView
    override val nextButton: View? = view.findViewById(R.id.qk_challenge_question_result_study_next_button)
    /**
     * When true, only correct answers show a mark, and every other answer leaves the icon
     * invisible.
     */
    private val isShowAnswerOnlyMaru: Boolean
    /**
     * Read on each showIconImageView call, so a change applies to the next effect. With all marks
     * shown, a time-over answer gets the NG image in this mode.
     */
    var isOKNGIcon = false // 丸×の代わりにOKとNGの表示
    /**
     * Created on the first question that has a result sound; its generated ID anchors the
     * microphone and share buttons.
     */
    private var soundButton: PlaySoundImageButton? = null // 正誤音再生ボタン

    override var questionMicrophoneButton: View? = null
    override var questionShareButton: View? = null

    /**
     * 「次の問題」ボタンをアニメーションにさせたいか
     */
    var isNextButtonAnimation = true

    /**
     * When false, the next button is hidden at construction and showEffect removes it.
     */
    private val hasAnswerView: Boolean
    /**
     * Null when hiding is off. One instance is kept so that removeCallbacks in showEffect can
     * cancel a pending post.
     */
    private var hideIconImageView: Runnable? = null // 回答効果の表示を指定ミリ秒後に消す

    /**
     * Bound to the main looper so the hide runnable touches views on the UI thread; created on
     * first use.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Uses the default result-effect layout.
     */
    constructor(challengeActivity: ChallengeActivity, isShowAnswerOnlyMaru: Boolean, hasAnswerView: Boolean, iconViewHiddenAfterShowEffect: Boolean) : this(challengeActivity, R.layout.qk_challenge_icon_question_result_effect, isShowAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect)

    constructor(challengeActivity: ChallengeActivity, layoutResID: Int, isShowAnswerOnlyMaru: Boolean, hasAnswerView: Boolean, iconViewHiddenAfterShowEffect: Boolean) : super(challengeActivity, layoutResID) {
        this.isShowAnswerOnlyMaru = isShowAnswerOnlyMaru
        this.hasAnswerView = hasAnswerView
        // Sets up the hide runnable before any effect can post it.
        setIconViewHiddenAfterShowEffect(iconViewHiddenAfterShowEffect)

        if (! hasAnswerView) {
            nextButton?.visibility = View.GONE
        }
    }

    private fun setIconViewHiddenAfterShowEffect(iconViewHiddenAfterShowEffect: Boolean) {
        if (iconViewHiddenAfterShowEffect) {
            // Reuses an existing runnable so that a post already made can still be cancelled.
            if (hideIconImageView == null) {
                hideIconImageView = Runnable { this.onEffectViewHidden() }
            }
        } else {
            this.hideIconImageView = null
        }
    }

    private fun showQuestionTextSpeechViewController(challengeActivity: ChallengeActivity) {
        val question = this.question ?: return

        try {
            // Loaded by name so the speech screen can stay an optional module. If its class is
            // absent, the catch only logs and no screen opens.
            val clazz = Class.forName("jp.co.studyswitch.quiz_kit.question_text_speech.QuestionTextSpeechActivity")


            val intent = Intent(context, clazz)
            // The stored question reaches the speech screen through the intent extras.
            QuestionExtras.putQuestion(intent, question)
            ActivityTransitions.startPopup(challengeActivity, intent)
        } catch (e: ClassNotFoundException) {
            Logger.logWithContext(
                context,
                "You should implement quiz_kit.question_text_speech in build.gradle"
            )
        }
    }

    protected fun initQuestionMicrophoneButton(): ImageButton {
        val microphoneButton = MicrophoneImageButton(view.context)

        val resources = view.context.resources
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size) // ボタン+padding（この範囲でタップができる）
        val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)

        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) // 下から
        // The microphone goes left of the sound button if that button exists at this moment, else
        // left of the next button. A sound button created later does not move it.
        if (soundButton != null) {
            params.addRule(RelativeLayout.LEFT_OF, soundButton!!.id) // 正誤音の左側
        } else {
            params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
        }

        microphoneButton.layoutParams = params
        microphoneButton.id = View.generateViewId() // layoutParam.addRule(RelativeLayout.LEFT_OF, xxx)に必要
        view.addView(microphoneButton)
        return microphoneButton
    }

    protected fun initQuestionShareButton(): ImageButton {
        val shareButton = QuestionShareImageButton(view.context)

        val resources = view.context.resources
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size) // ボタン+padding（この範囲でタップができる）
        val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)

        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) // 下から
        if (soundButton != null) {
            params.addRule(RelativeLayout.LEFT_OF, soundButton!!.id) // 正誤音の左側
        } else {
            params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
        }
        // RelativeLayout keeps one anchor per rule, so this replaces the LEFT_OF set above. When
        // both buttons exist, the share button sits left of the microphone.
        if (questionMicrophoneButton != null) {
            params.addRule(RelativeLayout.LEFT_OF, questionMicrophoneButton!!.id) // 設問音声ボタンの左側
        }

        shareButton.layoutParams = params
        // None of the buttons here anchors to the share button, so it gets no generated ID.
        view.addView(shareButton)
        return shareButton
    }

    /**
     * 正誤音再生ボタン
     */
    protected open fun initSoundButton(): PlaySoundImageButton {
        // Always anchored left of the next button, since it is the first button placed; subclasses
        // may override the placement.
        val newSoundButton = PlaySoundImageButton(view.context)

        val resources = view.context.resources
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size) // ボタン+padding（この範囲でタップができる）
        val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)

        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) // 下から
        params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)

        newSoundButton.setLayoutParams(params)
        newSoundButton.setId(View.generateViewId()) // layoutParam.addRule(RelativeLayout.LEFT_OF, xxx)に必要

        view.addView(newSoundButton)
        return newSoundButton
    }

    protected open fun onEffectViewHidden() {
        // Run by the hide runnable; subclasses override it to hide more than the icon.
        iconImageView.visibility = View.INVISIBLE // 自分で消す
    }

    override fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        // A null question leaves the stored question and all buttons unchanged.
        if (question == null) return
        this.question = question
        if (question.hasQuestionResultSound) {
            // Built once and kept; each later question with a result sound only hands the new
            // question to it.
            if (soundButton == null) soundButton = initSoundButton()

            soundButton!!.setQuestionForQuestionResult(question)
        }

        val context = view.context
        // 設問音声読み上げ
        if (TextSpeechFeature.questionMicrophoneEnabled(context)) {
            // Only the first enabled call builds the button. Its click reads this.question, so it
            // always opens the question that is current at click time.
            if (questionMicrophoneButton == null) {
                val microphoneButton = initQuestionMicrophoneButton()
                microphoneButton.setOnClickListener { showQuestionTextSpeechViewController(challengeActivity) }
                questionMicrophoneButton = microphoneButton
            }
        }

        if (QuestionShareFeature.enabled(context)) {
            if (questionShareButton == null) {
                val shareButton = initQuestionShareButton()
                // Shares the app share message together with the image of the current question
                // description view. When there is no content holder or description view, the image
                // argument is null.
                shareButton.setOnClickListener {
                    val shareType = ShareType.Others
                    val message = AppServices.appInfo().getShareAppMessage(
                        challengeActivity,
                        challengeActivity.getString(R.string.qk_challenge_question_share_message)
                    )
                    val title = challengeActivity.getString(R.string.qk_finish_interstitial_share_title)
                    val viewController = challengeActivity.questionContentViewHolder
                    val questionDescriptionView = viewController?.questionDescriptionView

                    ActivityLauncher.share(
                        challengeActivity,
                        shareType,
                        title,
                        message,
                        questionDescriptionView?.descriptionImage()
                    )
                }

                questionShareButton = shareButton
            }
        }
    }

    override fun setIsManualNext(isManualNext: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so buttons laid out to its left
        // keep their place.
        nextButton?.visibility = if (isManualNext) View.VISIBLE else View.INVISIBLE
    }

    override fun showEffect(challenge: Challenge, userAnswer: UserAnswer) {
        // Cancelling and then posting again restarts the one-second hide timer. Quick successive
        // effects therefore hide 1000 ms after the last one.
        if (hideIconImageView != null) {
            handler.removeCallbacks(hideIconImageView!!)
            handler.postDelayed(hideIconImageView!!, 1 * 1000L)
        }

        showIconImageView(challenge, userAnswer)

        if (nextButtonEnabled && hasAnswerView) {
            if (isNextButtonAnimation) {
                // Starts the animation only when none is attached, so repeated effects do not
                // restart it.
                if (nextButton?.getAnimation() == null) {
                    val animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.qk_challenge_question_result_next_button)
                    nextButton?.startAnimation(animation)
                }
            }
        } else {
            // When next is disabled or there is no answer view, the button is removed from the
            // layout entirely.
            nextButton?.visibility = View.GONE
        }
    }

    open fun showIconImageView(challenge: Challenge, userAnswer: UserAnswer) {
        // In only-maru mode, a correct answer shows OK or maru and any other answer hides the
        // icon. In OK/NG mode, the icon shows OK or NG. Otherwise it shows maru, timeover or
        // batsu, with every other kind falling to batsu.
        if (isShowAnswerOnlyMaru) {
            // ×マークは一切出さない
            if (userAnswer.answerKind == AnswerKind.MARU) {
                if (isOKNGIcon) {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconImageView.setImageResource(R.drawable.qk_answer_maru)
                }
                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.INVISIBLE
            }
        } else {
            if (isOKNGIcon) {
                if (userAnswer.answerKind == AnswerKind.MARU) {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            } else {
                if (userAnswer.answerKind == AnswerKind.MARU) {
                    iconImageView.setImageResource(R.drawable.qk_answer_maru)
                } else if (userAnswer.answerKind == AnswerKind.TIMEOVER) {
                    iconImageView.setImageResource(R.drawable.qk_answer_timeover)
                } else {
                    iconImageView.setImageResource(R.drawable.qk_answer_batsu)
                }
            }
            iconImageView.visibility = View.VISIBLE
        }
    }
}
