/*
 * Answer area for journal-entry questions, built around a
 * ShikakuBokiShiwakeQuestionDescriptionView. Its init adds undo, clear and done buttons to the
 * answer container. Undo and clear play a sound and act on the description view's drawing layer.
 * Done registers this holder as the view's AnswerHandler and asks the WebView to collect answers.
 * The collected items come back on the WebView's thread and are posted to the main looper. There
 * they are wrapped in a ShikakuBokiShiwakeQuestionUserAnswer and passed to
 * challengeActivity.showQuestionResult.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class ShikakuBokiShiwakeViewHolder(
    challengeActivity: ChallengeActivity
) : QuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_shikaku_boki_shiwake_question_content,
    R.id.qk_challenge_question_description,
    0
), ShikakuBokiShiwakeQuestionDescriptionView.AnswerHandler {

    /**
     * The buttons are added to this container in init order: undo, clear, then done.
     */
    private val answerContainer = view.findViewById<LinearLayout>(R.id.qk_challenge_question_user_input)

    init {
        questionDescriptionView?.isRenderQuestionIndex = true

        // Casting to a nullable type lets a null view pass through as null, and the click handlers
        // then safe-call it. A view of any other type would throw ClassCastException while the
        // holder is being built.
        val questionDescriptionView = questionDescriptionView as ShikakuBokiShiwakeQuestionDescriptionView?

        // answerInputPart
        // - Undo && Eraser
        // - Done
        ImageButton(challengeActivity).apply {
            setImageResource(R.drawable.qk_undo_button)
            scaleType = ImageView.ScaleType.FIT_XY
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            setOnClickListener { onUndoClicked(questionDescriptionView, it) }
        }.also {
            // Both image buttons are squares of qk_button_size, with left, top and bottom margins
            // but no right margin.
            val size = R.dimen.qk_button_size
            val padding = R.dimen.qk_challenge_question_html_mc_padding
            answerContainer.addView(
                it, LinearLayout.LayoutParams(
                    challengeActivity.resources.getDimensionPixelSize(size),
                    challengeActivity.resources.getDimensionPixelSize(size)
                ).apply {
                    setMargins(
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        0,
                        challengeActivity.resources.getDimensionPixelSize(padding)
                    )
                }
            )
        }
        ImageButton(challengeActivity).apply {
            // Only the clear button is given an id.
            id = R.id.qk_challenge_question_clear_button
            setImageResource(R.drawable.qk_delete_button2)
            scaleType = ImageView.ScaleType.FIT_XY
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            setOnClickListener { onClearClicked(questionDescriptionView, it) }
        }.also {
            val size = R.dimen.qk_button_size
            val padding = R.dimen.qk_challenge_question_html_mc_padding
            answerContainer.addView(
                it, LinearLayout.LayoutParams(
                    challengeActivity.resources.getDimensionPixelSize(size),
                    challengeActivity.resources.getDimensionPixelSize(size)
                ).apply {
                    setMargins(
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        0,
                        challengeActivity.resources.getDimensionPixelSize(padding)
                    )
                }
            )
        }
        createDoneButton(challengeActivity).also {
            val padding = R.dimen.qk_challenge_question_html_mc_padding
            // Weight 1.0 lets the done button take the rest of the container after the two
            // fixed-size image buttons, and it has margins on all four sides.
            answerContainer.addView(
                it, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                ).apply {
                    setMargins(
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        challengeActivity.resources.getDimensionPixelSize(padding),
                        challengeActivity.resources.getDimensionPixelSize(padding)
                    )
                }
            )
        }
    }

    override fun descriptionImage(): Bitmap? = null          // 画像は表示されない

    private fun createDoneButton(context: Context): Button {
        return Button(context).apply {
            setText(R.string.qk_challenge_daimon_html_mc_split_done)
            setBackgroundResource(R.drawable.qk_theme_tint_round_background)
            setTextColor(Color.WHITE)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.qk_challenge_question_html_mc_textSize)
            )
            setTypeface(Typeface.DEFAULT_BOLD)
            // Only the right side gets padding, taken from DisplayUtils.getDp10().
            setPadding(0, 0, DisplayUtils.getDp10(), 0)
            setOnClickListener { onDoneClicked(it) }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Action - Done
    private fun onDoneClicked(view: View) {
        (questionDescriptionView as ShikakuBokiShiwakeQuestionDescriptionView?)?.handler = this
        (questionDescriptionView as ShikakuBokiShiwakeQuestionDescriptionView?)?.requestAnswers()
    }

    private fun deliverAnswers(kariItems: Array<String>, kashiItems: Array<String>) {
        // If the question is null, the collected answers are dropped and no result is shown.
        val question = question ?: return
        challengeActivity.showQuestionResult(
            ShikakuBokiShiwakeQuestionUserAnswer.createShiwakeBokiShiwakeQuestionUserAnswer(
                question, kariItems, kashiItems
            )
        )
    }

    // ------------------------------------------------------------------------------------------------
    // Action - Undo | Clear
    private fun onUndoClicked(
        view: ShikakuBokiShiwakeQuestionDescriptionView?,
        buttonView: View
    ) {
        // The sound plays even when the description view is null and there is nothing to undo.
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_undo)
        view?.undoStroke()
    }

    private fun onClearClicked(
        view: ShikakuBokiShiwakeQuestionDescriptionView?,
        buttonView: View
    ) {
        GR.shared.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        view?.clearDrawing()
    }

    // ------------------------------------------------------------------------------------------------
    // AnswerHandler
    override fun onAnswerCollected(
        descriptionView: ShikakuBokiShiwakeQuestionDescriptionView,
        kariItems: Array<String>,
        kashiItems: Array<String>
    ) {
        // Posts to the main looper because this callback runs on the WebView's JavaScript thread,
        // and the result is shown from there.
        Handler(Looper.getMainLooper()).postDelayed({
            deliverAnswers(kariItems, kashiItems)
        }, 1)
    }
}
