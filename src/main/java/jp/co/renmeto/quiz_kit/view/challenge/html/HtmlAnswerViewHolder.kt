/*
 * Shows the answer result in a BaseHtmlWebView. The generator's content is wrapped in a div with a
 * question-type class and loaded together with the generator's extra head HTML. The view is
 * cleared when the question is left.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import quiz.result.QuestionResultContentGenerator

/**
 * 解答後に、generator の作る内容 (HTML) を WebView で見せる AnswerViewHolder
 */
open class HtmlAnswerViewHolder(
    private val questionResultContentGenerator: QuestionResultContentGenerator,
    private val answerView: BaseHtmlWebView
) : AnswerViewHolder {

    override val view: View
        get() = answerView

    override fun setUserAnswer(challenge: Challenge, userAnswer: UserAnswer) {
        val content = buildContent(answerView.context, questionResultContentGenerator, challenge, userAnswer)
        // For a DESCRIPTION_L question the div gets class qk_question_type_description_l, so
        // styles can differ by type.
        val questionType = userAnswer.question.quizCategory.questionType.romajiLowerValue
        answerView.loadHtml(
            questionResultContentGenerator.extraHeadHtml(),
            "<div class=\"qk_question_answer_content qk_question_type_$questionType\">$content</div>"
        )
    }

    /** 解答欄の HTML */
    protected open fun buildContent(
        context: Context,
        contentGenerator: QuestionResultContentGenerator,
        challenge: Challenge,
        userAnswer: UserAnswer
    ): String {
        // The default ignores challenge; subclasses can override this to use it or to change the
        // HTML.
        return contentGenerator.createContent(context, userAnswer)
    }

    override fun onOutQuestion() {
        answerView.clear()
    }
}
