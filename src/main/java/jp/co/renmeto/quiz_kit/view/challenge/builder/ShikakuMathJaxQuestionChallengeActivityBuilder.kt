/*
 * A variant of the Shikaku builder for MathJax content. It uses the MathJax layout for the
 * question, MathJaxHeaderProvider instead of ShikakuAnswerFormatter for results, and takes the
 * answer web view from HtmlViewCache.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.MathJaxHeaderProvider
import quiz.mathjax.HtmlViewCache
import quiz.result.QuestionResultContentGenerator

// 資格
class ShikakuMathJaxQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // isDescriptionViewRenderQuestionIndex is inherited as true from
        // ShikakuQuestionChallengeActivityBuilder.
        return HTMLMCQuestionContentViewHolder.createLinearUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_math_jax_question_content,
            isDescriptionViewRenderQuestionIndex
        )
    }

    protected override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return MathJaxHeaderProvider()
    }

    override fun provideAnswerHTMLQuestionWebView(context: Context): BaseHtmlWebView {
        // The answer view comes from HtmlViewCache.getAnswerHtmlView for the given context rather
        // than being built here.
        return HtmlViewCache.getAnswerHtmlView(context)
    }
}
