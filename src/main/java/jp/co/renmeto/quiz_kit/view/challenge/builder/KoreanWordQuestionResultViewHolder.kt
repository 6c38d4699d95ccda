/*
 * Shows a drill-style question result whose answer rows are HTML answer views sized from
 * resources. It extends DrillQuestionResultViewHolder and replaces only createAnswerViewHolder,
 * which builds each answer holder, gives it margins, a fixed height and a weight, and attaches it
 * to the given parent before returning it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

class KoreanWordQuestionResultViewHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    private val builder: KoreanWordQuestionChallengeActivityBuilder,
    questionResultContentGenerator: QuestionResultContentGenerator
) : DrillQuestionResultViewHolder(
    activity,
    questionResultContentGenerator,
    questionResultEffectViewHolder
) {

    override fun createAnswerViewHolder(
        context: Context,
        parent: ViewGroup
    ): AnswerViewHolder {
        // The content generator is read from the builder, the same property the builder passes as
        // this class's fourth constructor argument.
        val viewHolder = HtmlAnswerViewHolder(
            builder.questionResultContentGenerator,
            HtmlAnswerView(context)
        )
        // getDimensionPixelSize turns each dimension resource into whole pixels, so the values can
        // go straight into LayoutParams.
        val layoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        val layoutWeight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
        // Width fills the parent, height is fixed, and the integer weight resource becomes a
        // float, so a resource value of 1 gives a weight of 1.0f.
        val answerLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            layoutHeight,
            layoutWeight.toFloat()
        )
        // Left and right share one margin value; the top margin comes from DisplayUtils.getDp2()
        // rather than from a resource.
        answerLayoutParams.setMargins(marginLeftRight, DisplayUtils.getDp2(), marginLeftRight, marginBottom)
        // The view is attached here, so callers get a holder whose view is already in the parent
        // and must not add it again.
        parent.addView(viewHolder.view, answerLayoutParams)
        return viewHolder
    }
}
