/*
 * Shows one image per question in a row and marks progress and results on them. Setting
 * answerCount rebuilds the row; indexViewUpdateIndex highlights the image at the challenge's
 * status index, first resetting every image when that index is 0, and
 * indexViewOnShowQuestionResult puts a correct or incorrect mark on that same image. Both
 * callbacks look children up by that index, so answerCount must already cover it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.manual

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import launcher.ActivityLauncher

//手裏剣方式の設問数ビュー
internal class ManualQuestionIndexView : LinearLayout, QuestionIndexViewInterface {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var answerCount: Int = 0
        set(value) {

            // A value of 0 always rebuilds, which leaves the row empty.
            if (value > 0 && field == value) {
                //変更値が正かつ前回値と一致していたらスキップ
                return
            }

            //それ以外は設問数分のビューを作り直す
            removeAllViews()
            field = value
            // The screen width is split into value + 1 slots, so a 1080 px wide screen and 5
            // questions give 1080 / 6 = 180 px per image. The context must be an Activity, or the
            // cast throws.
            val unitWidth: Int =
                ActivityLauncher.getDisplaySize((context as Activity).windowManager).x / (value + 1)
            // Each image is 60 % of the layout height dimension, truncated, so 100 px gives 60 px.
            val unitHeight: Int =
                (context.resources.getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height) * 0.6).toInt()
            repeat(field) {
                val number: ImageView = ImageView(context)
                number.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
                this.addView(number, unitWidth, unitHeight)
            }
        }

    //手裏剣の画像を非アクティブ状態にする
    private fun resetIndexImages() {
        // Stops at the first child that is not an ImageView.
        for (idx in 0 until childCount) {
            val number: ImageView = getChildAt(idx) as? ImageView ?: return
            number.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            // Positions 0 to 4 get their numbered choice image.
            number.setImageResource(
                when (idx) {
                    0 -> R.drawable.qk_challenge_mc_question_user_input_choice1
                    1 -> R.drawable.qk_challenge_mc_question_user_input_choice2
                    2 -> R.drawable.qk_challenge_mc_question_user_input_choice3
                    3 -> R.drawable.qk_challenge_mc_question_user_input_choice4
                    4 -> R.drawable.qk_challenge_mc_question_user_input_choice5
                    else -> -1
                }
            )
        }
    }


    override fun indexViewOnShowQuestionResult(
        challengeService: ChallengeService,
        userAnswer: UserAnswer
    ) {
        (getChildAt(challengeService.challenge.status.index) as? ImageView)?.let { it ->
            val resId: Int = when (userAnswer.answerKind) {
                // Only MARU counts as correct, and every other answer kind shows the incorrect
                // mark. If there is no child at the index, the view is left unchanged.
                AnswerKind.MARU -> R.drawable.qk_challenge_result_question_answer_ok
                else -> R.drawable.qk_challenge_result_question_answer_ng
            }
            it.setImageResource(resId)
        }
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        // Backgrounds turned active stay active until the index returns to 0, when every image is
        // reset first.
        if (challenge.status.index == 0) {
            resetIndexImages()
        }
        (getChildAt(challenge.status.index) as? ImageView)?.let { it ->
            it.setBackgroundResource(R.drawable.qk_challenge_user_io_number_active_background)
        }
    }


}
