package quiz.mathjax

import quiz.result.QuestionResultContentGenerator
import android.content.Context
import android.text.TextUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * The private constructor means INSTANCE is the only way to get a renderer.
 */
class QuestionResultRenderer private constructor() : QuestionResultContentGenerator {
    companion object {
        @JvmField
        var INSTANCE = QuestionResultRenderer()
    }

    /**
     * The raw string keeps the doubled backslashes, and the JS string literal reads them as \( and
     * \). So $...$ and \(...\) both mark inline math.
     */
    private val headHtml = """
    <style>
    @font-face {
    font-family: "MathJax_Main-Regular";
      src: url('file:///android_asset/math_jax/fonts/HTML-CSS/TeX/otf/MathJax_Main-Regular.otf') format('opentype');
    }
    div.math_jax_font {
        font-family: MathJax_Main-Regular; sans-serif;
    }
    </style>
    <script type="text/x-mathjax-config">
    MathJax.Hub.Config({
        extensions: ["tex2jax.js"],
        messageStyle: "none",
        showMathMenu: false,
        displayAlign: "left",
        jax: ["input/TeX","output/HTML-CSS"],
        tex2jax: {inlineMath: [["$","$"],["\\(","\\)"]], preview: "none"},
        "HTML-CSS": {linebreaks:  {automatic: true}},
    });
    </script>
    <script type="text/javascript" src="file:///android_asset/math_jax/MathJax.js"></script>"""
    override fun isResultVisible(context: Context, userAnswer: UserAnswer): Boolean = true
    override fun isExplanationVisible(context: Context, userAnswer: UserAnswer): Boolean = true
    override fun isInputLocked(): Boolean = false
    override fun getHeaderText(context: Context, userAnswer: UserAnswer): String = ""
    override val isDescriptionShown: Boolean = true
    override fun isAnswerRevealed(context: Context, userAnswer: UserAnswer): Boolean = true
    override fun extraHeadHtml() = headHtml
    override fun getUserInputText(context: Context, userAnswer: UserAnswer): String = userAnswer.userInput.unescapeDollars()
    override fun getCorrectAnswerText(context: Context, userAnswer: UserAnswer) = userAnswer.question.answer.unescapeDollars()

    /**
     * Collapses doubled dollar signs into single ones.
     */
    private fun String.unescapeDollars() = replace("\$\$","\$")

    override fun getContentDescription(context: Context, userAnswer: UserAnswer): String {
        // The description is appended directly after the resource text, with no separator.
        return context.getString(R.string.qk_question_result_content_description) + userAnswer.question.descriptionAnswer
    }

    override fun getAnswerExplanation2(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation

    override fun generateContent(context: Context, userAnswer: UserAnswer): String {
        // User input is HTML-escaped so typed markup shows as text. The answer and explanation are
        // inserted as HTML unchanged.
        val userInput = TextUtils.htmlEncode(userAnswer.userInput.unescapeDollars())
        val answer = userAnswer.question.answer.unescapeDollars()
        val userInputSet = userAnswer.userInput.isNotBlank()
        val explanationSet = userAnswer.question.answerExplanation.isNotBlank()
        // With both parts present, the order is input label, input, <br />, answer label, answer,
        // <hr />, explanation. Blank input drops the label, input and break. A blank explanation
        // drops the rule and the explanation.
        return java.lang.String.format("%s%s%s%s%s%s%s",
                if (userInputSet) context.getString(R.string.qk_question_result_content_user_input) else "",
                if (!userInputSet) "" else userInput,
                if (userInputSet) "<br />" else "",
                context.getString(R.string.qk_question_result_content_answer),
                answer,
                if (explanationSet) "<hr />" else "",
                if (explanationSet) userAnswer.question.answerExplanation else "")
    }

    override fun shouldShowAnswer() = true
    override val isShowingUindicatedQuestionHyperlink: Boolean = false
}
