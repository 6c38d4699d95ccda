/*
 * Builds the HTML shown for an answered question. It is the content generator's markup for the
 * user answer, followed by the challenge's description markup only if setShowDescription(true) was
 * called before building.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html.HtmlAnswerViewHolder
import quiz.result.QuestionResultContentGenerator

class HTMLMCQuestionContent(questionContentGenerator: QuestionResultContentGenerator, answerView: BaseHtmlWebView) :
    HtmlAnswerViewHolder(questionContentGenerator, answerView){
    /**
     * Starts as false, so built content leaves out the description until the flag is set.
     */
    private var showDescription = false
    override fun buildContent(
        context: Context,
        contentGenerator: QuestionResultContentGenerator,
        challenge: Challenge,
        userAnswer: UserAnswer
    ): String {
        val questionContent = contentGenerator.createContent(context, userAnswer)
        // With the flag off, only the generated question content is returned.
        val description = if(showDescription) HTMLQuestionDescriptionView.createDescriptionHtml(context, challenge) else ""
        return questionContent + description
    }

    fun setShowDescription(showDescription: Boolean) {
        this.showDescription = showDescription
    }
}
