/*
 * Fills a question index label with the text the current app type builds for the challenge. When
 * the current question has a non-blank extra description, that description is appended as small
 * gray HTML; otherwise the plain text is set.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

object ChallengeUtils {
    fun setTextQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
        val appType = AppServices.appInfo().appType
        val context = questionIndexView.context
        val text = appType.getChallengeQuestionIndexString(context, challenge)
        val question = challenge.currentQuestion
        if (question.extraDescription.isNotBlank()) {
            val extraText = "<small><small><font color='gray'>" + question.extraDescription + "</font></small></small>"
            DisplayUtils.setHtmlText(questionIndexView, text + "\n" + extraText)
        } else {
            questionIndexView.text = text
        }
    }
}
