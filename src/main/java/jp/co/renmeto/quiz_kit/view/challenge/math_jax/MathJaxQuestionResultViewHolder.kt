/*
 * Result holder for formula questions. It puts a MathJaxWebView from HtmlViewCache into the answer
 * area and fills it by passing the generator's content under the "answer" key, instead of loading
 * a page as HtmlAnswerViewHolder does. The rest of the result screen comes from
 * DrillQuestionResultViewHolder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import quiz.mathjax.HtmlViewCache
import quiz.mathjax.MathJaxWebView
import quiz.result.QuestionResultContentGenerator

/**
 * 数式問題の解答結果: 解答欄 (入力、正解、解説) を MathJax の解答ページ (answer.html) で組んで表示する
 */
class MathJaxQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultContentGenerator: QuestionResultContentGenerator,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
        val answerView = HtmlViewCache.getAnswerWebView(context)
        // Height and weight both come from resources. A non-zero weight also lets the view share
        // leftover space when the parent is a LinearLayout.
        val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight).toFloat()
        parent.addView(answerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight))
        // contentGenerator is the generator held by the base class.
        return MathJaxAnswerViewHolder(answerView, contentGenerator)
    }

    private class MathJaxAnswerViewHolder(
        private val answerView: MathJaxWebView,
        private val contentGenerator: QuestionResultContentGenerator
    ) : AnswerViewHolder {
        override val view: View
            get() = answerView

        override fun setUserAnswer(challenge: Challenge, userAnswer: UserAnswer) {
            // Only the answer entry is passed; how the page uses it is handled inside
            // MathJaxWebView.
            answerView.setData(hashMapOf("answer" to contentGenerator.createContent(answerView.context, userAnswer)))
        }

        override fun onOutQuestion() {
            // On leaving the question, the MathJax output is hidden rather than the page being
            // reloaded.
            answerView.hideMathJax()
        }
    }
}
