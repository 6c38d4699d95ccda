/*
 * Base view holder for shooter-style question screens, combining the question content with a
 * slide-in, slide-out user input area and a numbered index image. onChallengeStart picks Tall or
 * Normal sizing from the question type and applies it to the description view and index image; it
 * also marks the next question as the first. afterSetQuestion either enables input at once for
 * that first question or slides the input in from the right and enables it when the slide ends,
 * with notifyStartQuestion following in both cases. outQuestion disables input, slides it out to
 * the left, hides it and then calls notifyReadyForQuestion.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface

abstract class ShooterQuestionContentViewHolder(
        quizChallengeActivity: ChallengeActivity,
        layoutResId: Int,
        descriptionViewId: Int) :
        QuestionContentViewHolder(
                quizChallengeActivity,
                layoutResId,
                descriptionViewId,
                0
        ),
        QuestionIndexViewInterface {

    /**
     * Same view as userIOView, so subclasses that cast userIOView reach this input area.
     */
    private val userInput: ShooterUserIOInterface

    // The first question after the challenge starts skips the slide-in animation
    private var startPending = false

    /**
     * Ten index images: indexViewUpdateIndex maps challenge index 0 to the first and 9 to the
     * last.
     */
    private val questionIndexImages = intArrayOf(
            R.drawable.qk_shooter_challenge_q1,
            R.drawable.qk_shooter_challenge_q2,
            R.drawable.qk_shooter_challenge_q3,
            R.drawable.qk_shooter_challenge_q4,
            R.drawable.qk_shooter_challenge_q5,

            R.drawable.qk_shooter_challenge_q6,
            R.drawable.qk_shooter_challenge_q7,
            R.drawable.qk_shooter_challenge_q8,
            R.drawable.qk_shooter_challenge_q9,
            R.drawable.qk_shooter_challenge_q10
    )
    private val indexImage: ImageView

    init {
        userInput = view.findViewById(R.id.qk_challenge_question_user_input) as ShooterUserIOInterface
        indexImage = view.findViewById(R.id.qk_challenge_question_index) as ImageView
        userIOView = userInput
    }

    /**
     * Resource ids for one sizing scheme of the question description and the index image;
     * onChallengeStart reads all ten values together.
     */
    private enum class ContentType(
            val questionDescriptionLayoutHeightResId: Int,
            val questionDescriptionWordTextSizeResId: Int,
            val questionDescriptionDescriptionTextSizeResId: Int,
            val questionDescriptionBackgroundResId: Int,
            val questionDescriptionPaddingLeftResId: Int,
            val questionDescriptionPaddingTopResId: Int,
            val questionDescriptionPaddingRightResId: Int,
            val questionDescriptionPaddingBottomResId: Int,
            val questionDescriptionMaringTopResId: Int,
            val questionIndexMaringTopResId: Int
    ) {
        Tall(
                R.dimen.qk_shooter_challenge_question_description_l_layout_height,
                R.dimen.qk_shooter_challenge_question_description_l_word_textSize,
                R.dimen.qk_shooter_challenge_question_description_l_description_textSize,
                R.drawable.qk_shooter_challenge_question_description_background_l,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingLeft,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingTop,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingRight,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingBottom,
                R.dimen.qk_shooter_challenge_question_description_l_layout_marginTop,
                R.dimen.qk_shooter_challenge_question_description_l_index_layout_marginTop
        ),
        Normal(
                R.dimen.qk_shooter_challenge_question_description_m_layout_height,
                R.dimen.qk_shooter_challenge_question_description_m_word_textSize,
                R.dimen.qk_shooter_challenge_question_description_m_description_textSize,
                R.drawable.qk_shooter_challenge_question_description_background_m,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingLeft,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingTop,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingRight,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingBottom,
                R.dimen.qk_shooter_challenge_question_description_m_layout_marginTop,
                R.dimen.qk_shooter_challenge_question_description_m_index_layout_marginTop
        )

    }

    /**
     * DESCRIPTION_L gets Tall; every other question type, WORD included, gets Normal.
     */
    private fun resolveContentType(challenge: Challenge): ContentType {
        var contentType: ContentType?
        if (challenge.quizCategory.questionType == QuestionType.DESCRIPTION_L) {
            contentType = ContentType.Tall
        } else {
            contentType = ContentType.Normal
        }
        return contentType
    }

    override fun beforeSetQuestion(question: Question) {
        super.beforeSetQuestion(question)
        // Input stays off while the question is being swapped in; afterSetQuestion, or the end of
        // its animation, turns it back on.
        userInput.setEnabled(false)
    }

    override fun afterSetQuestion(question: Question) {
        super.afterSetQuestion(question)
        // Undoes the INVISIBLE state that outQuestion leaves at the end of its slide-out.
        userInput.setVisibility(View.VISIBLE)
        if (startPending) {
            startPending = false
            userInput.setEnabled(true)
            notifyStartQuestion()
        } else {
            // Slides from one parent width to the right back into place, with no vertical
            // movement, over 500 ms.
            val translate = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
            )
            translate.duration = 500
            translate.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Detaches the finished animation, then enables input; notifyStartQuestion
                    // comes last, so the question starts only once taps are accepted.
                    userInput.setAnimation(null)
                    userInput.setEnabled(true)
                    notifyStartQuestion()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            userInput.startAnimation(translate)

        }
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        val index = challenge.status.index
        // Indexes of 10 and above leave the previous image shown, since the array has only ten
        // entries.
        if (index < 10) {
            indexImage.setImageResource(questionIndexImages[index])
        }

    }

    /**
     * This holder serves as its own index view.
     */
    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // Makes the next afterSetQuestion skip the slide-in for the first question.
        startPending = true
        val contentType = resolveContentType(challenge)
        val textSizeResId: Int
        // WORD questions use the scheme's word text size; all other types use its description
        // size.
        if (this.challenge.quizCategory.questionType == QuestionType.WORD) {
            textSizeResId = contentType.questionDescriptionWordTextSizeResId
        } else {
            textSizeResId = contentType.questionDescriptionDescriptionTextSizeResId
        }
        val res = challengeActivity.resources
        val questionDescriptionView: QuestionDescriptionView? = questionDescriptionView
        if (questionDescriptionView != null) {
            questionDescriptionView.setTextSize(textSizeResId)
            questionDescriptionView.setBackgroundResource(contentType.questionDescriptionBackgroundResId)
            questionDescriptionView.setPadding(
                    res.getDimensionPixelSize(contentType.questionDescriptionPaddingLeftResId),
                    res.getDimensionPixelSize(contentType.questionDescriptionPaddingTopResId),
                    res.getDimensionPixelSize(contentType.questionDescriptionPaddingRightResId),
                    res.getDimensionPixelSize(contentType.questionDescriptionPaddingBottomResId)
            )
            // Passes the text size in pixels as the first line-spacing argument and 0.1 as the
            // second.
            questionDescriptionView.setLineSpacing(res.getDimensionPixelSize(textSizeResId).toFloat(), 0.1f)

            // The cast requires the description view's parent to be a RelativeLayout; only the top
            // margin comes from the scheme, and the other three are zeroed.
            val layoutParams = questionDescriptionView.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.height = res.getDimensionPixelSize(contentType.questionDescriptionLayoutHeightResId)
            layoutParams.setMargins(0, res.getDimensionPixelSize(contentType.questionDescriptionMaringTopResId), 0, 0)
            questionDescriptionView.setLayoutParams(layoutParams)
        }

        // The index image gets the same treatment, with only its top margin taken from the scheme.
        val index = indexImage
        val layoutParams = index.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, res.getDimensionPixelSize(contentType.questionIndexMaringTopResId), 0, 0)
        index.setLayoutParams(layoutParams)

        view.invalidate()

    }

    override fun outQuestion() {
        // Input is turned off first, so no tap lands during the 500 ms slide to the left.
        userInput.setEnabled(false)
        GR.shared.oggSoundPlayer.play(R.raw.qk_shooter_wind)
        // Moves from its place to one parent width to the left, with no vertical movement.
        val translate = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
        )
        translate.duration = 500
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Hidden once off screen; afterSetQuestion makes it visible again for the next
                // question.
                userInput.setVisibility(View.INVISIBLE)
                userInput.setAnimation(null)
                notifyReadyForQuestion()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        userInput.startAnimation(translate)
    }

    /**
     * False, because this class calls notifyStartQuestion itself, only after input has been
     * re-enabled.
     */
    override val isCallNotifyStartQuestionAfterSetQuestion: Boolean
        get() = false

    /**
     * Shooter screens supply no description image.
     */
    override fun descriptionImage(): Bitmap? {
        return null
    }

    /**
     * Nothing on the index image changes when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {

    }
}
