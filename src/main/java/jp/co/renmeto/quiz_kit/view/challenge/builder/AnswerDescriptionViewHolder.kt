/*
 * Builds the answer row for a fill-in-the-blank question: it splits the question text around its
 * blank, rebuilds it with the correct answer and, when the answer was wrong, the user's input
 * styled in, then shows the explanation below. It extends TextImageAnswerViewHolder and fills that
 * class's textView and imageView plus its own explanation view, all in one setUserAnswer call.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.TextImageAnswerViewHolder
import quiz.result.QuestionResultContentGenerator

// ユーザーの回答と解説を表示する ViewHolder
class AnswerDescriptionViewHolder(
        view: ViewGroup,
        answerId: Int, answerTextId: Int, answerImageId: Int,
        questionResultContentGenerator: QuestionResultContentGenerator
) : TextImageAnswerViewHolder(view, answerId, answerTextId, answerImageId, questionResultContentGenerator) {

    // ================================================================
    // private properties
    // ================================================================

    private val explanationView: TextView = view.findViewById(R.id.qk_challenge_answer_description)

    // ================================================================
    // TextImageAnswerViewHolder methods
    // ================================================================

    override fun setUserAnswer(challenge: Challenge, userAnswer: UserAnswer) {
        // description must contain description2. If it is absent, split yields one part and
        // reading twoParts[1] throws. If it occurs more than once, the text after its second
        // occurrence is dropped.
        val twoParts = userAnswer.question.description.split(userAnswer.question.description2)
        val prefix = twoParts[0]
        val cloze = userAnswer.question.description2
        val suffix = twoParts[1]
        // Example with description 私は学校に行く and blank 学校: a MARU answer がっこう gives 私は学校（がっこう）に行く. A
        // wrong input がくこう gives 私は学校（がっこう）がくこう に行く. In both, 私は and に行く are shrunk to 80%.
        val spannableStringBuilder = SpannableStringBuilder()
        run {
            // start is read before the append so the span covers exactly the appended text, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from extending it; the other span
            // blocks follow the same pattern.
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(prefix)
            spannableStringBuilder.setSpan(RelativeSizeSpan(0.8f), start, start + prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableStringBuilder.append(cloze)
        spannableStringBuilder.append("（")
        // Only MARU counts as correct. Every other AnswerKind takes the wrong-answer path, which
        // uses the other image and adds the user's input after the closing bracket.
        when (userAnswer.answerKind) {
            AnswerKind.MARU -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)
                run {
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(userAnswer.question.answer)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(MARU_COLOR), start, start + userAnswer.question.answer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannableStringBuilder.append("）")
            }
            else -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)
                spannableStringBuilder.append(userAnswer.question.answer)
                spannableStringBuilder.append("）")
                run {
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(userAnswer.userInput)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(BATSU_COLOR), start, start + userAnswer.userInput.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannableStringBuilder.append(" ")
            }
        }
        run {
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(suffix)
            spannableStringBuilder.setSpan(RelativeSizeSpan(0.8f), start, start + suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableStringBuilder
        explanationView.text = userAnswer.question.answerExplanation
    }

    companion object {
        /**
         * MARU_COLOR colours the correct answer on a MARU result, and BATSU_COLOR colours the
         * user's input on any other result.
         */
        private val MARU_COLOR = Color.parseColor("#bb101b")
        private val BATSU_COLOR = Color.parseColor("#2286ca")
    }
}
