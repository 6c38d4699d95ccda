/*
 * Turns a list of questions into one HTML page and reads the chosen answers back from it.
 * loadQuestions stores the list, builds the body and loads it with a script header taken from
 * userAnswersMaker. Each question can have an extra description, its text, and a numbered list of
 * radio inputs. collectUserAnswers runs the page function collectUserInputs() and suspends until
 * the value comes back. It then parses that value with userAnswersMaker against the stored
 * questions. Errors are wrapped in a Result instead of being thrown. loadQuestions must run before
 * collectUserAnswers so the parsed inputs match the page.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.Locale

open class DaimonHTMLMCQuestionWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, private val userAnswersMaker: HtmlMcContentSource = PlainUserAnswersMaker()
) : BaseHtmlWebView(context, attrs, defStyle) {
    /**
     * Setting this swaps the background color resource. buildHtml also reads it, so set it before
     * loadQuestions for the page to reflect it.
     */
    var hasDescription: Boolean = true
        set(value) {
            field = value
            setBackgroundColor(ContextCompat.getColor(context, if (field)
                R.color.qk_challenge_text_image_question_description_background_color
            else R.color.qk_challenge_text_image_question_description_background_color2))
        }
    var hasChoices: Boolean = true
    /**
     * Holds the list from the last loadQuestions call, so parsed inputs are matched against the
     * same questions the page shows.
     */
    private var questions: List<Question> = emptyList()

    private class UserInputsCallback(
        private val continuation: Continuation<Result<List<UserAnswer>?>>,
        private val view: DaimonHTMLMCQuestionWebView
    ) : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
            handleResult(value)
        }
        fun handleResult(value: String?) {
            // Parse errors are passed on as a failed Result instead of being thrown
            try {
                // If the page returns null, the !! throws, the catch block takes it, and the
                // caller gets a failed Result.
                continuation.resume(Result.success(view.userAnswersMaker.parseOptions(view.questions, value!!)))
            } catch (error: Exception) {
                continuation.resume(Result.failure(error))
            }
        }
    }

    private fun buildHtml(list: List<Question>): String {
        val sb = StringBuilder()
        val klass = if (hasChoices) "qk_question_content" else "qk_question_content qk_question_content_padding_bottom"
        var appension = String.format(Locale.ENGLISH, "<div class=\"%s\">", klass)
        sb.append(appension)
        for (q in list) {
            sb.append("<div class=\"qk_question\">")
            // Extra descriptions appear only when hasDescription is on and the text is not blank.
            // Description and choice texts are inserted as-is, so they are read as HTML markup.
            if (hasDescription && !q.extraDescription.isBlank()) {
                appension = String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div>", q.extraDescription)
                sb.append(appension)
            }
            // With hasChoices off, only the extra description is written for each question.
            if (hasChoices) {
                appension = String.format(Locale.JAPAN, "<div class=\"qk_question_description clearfix\">%s</div>", q.description)
                sb.append(appension)
                val klass = if (hasDescription) "qk_choices" else "qk_choices qk_no_padding"
                appension = String.format(Locale.ENGLISH, "<ol class=\"%s clearfix\">", klass)
                sb.append(appension)
                // i counts from 0, so each radio value is the choice's position. For example, the
                // third choice of a question with id q1 gets name q1 and value 2. All radios of
                // one question share that name, so only one of them can be selected.
                var i = 0
                for (s in q.choices) {
                    val klass = if (hasDescription) "qk_choice" else "qk_choice qk_no_padding"
                    appension = String.format(Locale.ENGLISH, "<li class=\"%s clearfix\">", klass)
                    sb.append(appension)
                    // The text returned by getFooterHtml is placed inside the input tag after
                    // value, so it must be attribute text.
                    appension = String.format(Locale.JAPAN, "<label><div class=\"qk_choice_input android\"><input type=\"radio\" name=\"%s\" value=\"%d\" %s /></div><div class='qk_choice_text'>%s</div></label>",
                        q.id, i,
                        userAnswersMaker.getFooterHtml(),
                        s)
                    sb.append(appension)
                    sb.append("</li>")
                    ++i
                }
                sb.append("</ol>")
                sb.append("</div>")
            }
        }
        sb.append("</div>")
        return sb.toString()
    }

    // Asks the page for the selected inputs and turns the returned value into user answers
    suspend fun collectUserAnswers(): Result<List<UserAnswer>?> {
        // The coroutine resumes only when the result of the page's collectUserInputs() reaches
        // UserInputsCallback.
        return suspendCoroutine { continuation ->
            evaluateJavascript("collectUserInputs();", UserInputsCallback(continuation, this))
        }
    }

    protected val script: String
        get() {
            var result = ""
            val scriptHtml = userAnswersMaker.getHeaderHtml()
            // A blank header gives an empty string, so no script tag is added to the page.
            if (!scriptHtml.isBlank()) {
                result = java.lang.String.format(Locale.ENGLISH, "<script type='text/javascript'>\n%s\n</script>", scriptHtml)
            }
            return result
        }

    fun loadQuestions(questions: List<Question>) {
        this.questions = questions
        val body = buildHtml(questions)
        // questions is stored before building, so a later collectUserAnswers parses against this
        // same list.
        loadHtml(script, body)
    }
}
