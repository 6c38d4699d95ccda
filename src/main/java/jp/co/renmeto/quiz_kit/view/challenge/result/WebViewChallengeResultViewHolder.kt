/*
 * Renders every user answer of the current challenge as one HTML page and shows it in a WebView.
 * The per-question text, labels and line-break policy come from questionResultContentGenerator.
 * Bookmark, sound and inquiry controls in the page call back into this object through the
 * JavaScript name "appHandler", passing the question ID. Those callbacks look the question up
 * again among the challenge's user answers. When the category is daimon, explanations and sound
 * buttons are moved out of each answer block into a trailing section.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import quiz.result.QuestionResultContentGenerator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.ExternalDomainOpenFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage
import layout.CharacterSplitter
import services.AppServices

class WebViewChallengeResultViewHolder(challengeActivity: ChallengeActivity) :
    ChallengeResultViewBuilder(challengeActivity) {

    /**
     * These are getters, not stored values, so feature flags and category settings are read again
     * every time the HTML is built.
     */
    private val bookmarkEnabled: Boolean
        get() = BookmarksFeature.enabled(challengeActivity) && challengeActivity.challenge.quizCategory.isBookmarksEnabled

    private val hasQuestionInquiry: Boolean
        get() = QuestionInquiryFeature.enabled(challengeActivity)

    private val questionResultContentGenerator: QuestionResultContentGenerator
        get() = challengeActivity.builder.questionResultContentGenerator

    private val isWordQuestionLayout: Boolean
        get() = challengeActivity.challenge.quizCategory.questionType == QuestionType.WORD

    /**
     * Nothing is appended for a blank hint. Otherwise the hint goes through nl2brIfNeed like the
     * other text blocks.
     */
    private fun appendHintDescriptionTo(questions: StringBuilder, userAnswer: UserAnswer) {
        val hintDescription = questionResultContentGenerator.getHint(challengeActivity, userAnswer)
        if (hintDescription.isBlank()) {
            return
        }

        questions.append("<div class='hintDescription'>${nl2brIfNeed(hintDescription)}</div>")
    }

    /**
     * The question ID fills both the element id suffix and the value. The page's inquiry(this)
     * forwards that value to the inquiry method below.
     */
    private fun appendInquiryTag(questions: StringBuilder, question: Question) {
        val tag = ("<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_inquiry_36.png' id='inquiry_%s' " +
                "value='%s' onclick='inquiry(this);'>")
            .format(question.id, question.id)
        questions.append(tag)
    }

    /**
     * Same pattern as the inquiry tag. The value reaches playSound below, which ignores questions
     * without a result sound.
     */
    private fun appendPlaySoundTag(questions: StringBuilder, question: Question) {
        val tag = ("<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_speaker_36.png' id='playSound_%s' " +
                "value='%s' onclick='playSound(this);'>")
            .format(question.id, question.id)
        questions.append(tag)
    }

    /**
     * Each answer becomes a block with an info row holding the mark, the word-layout description,
     * sound, bookmark and inquiry controls. A question part follows, with image and description in
     * generator-chosen order, then user input, correct answer and, outside daimon, the explanation
     * and answer image. In daimon mode the hint is appended at the end of each block instead.
     */
    @Suppress("ConstantConditions")
    private fun buildResultString(): String {
        val challenge = challengeService.challenge
        val questions = StringBuilder()
        // Used to put separators only between blocks; for example, 3 answers produce 2 hr
        // elements.
        val last = challenge.userAnswers.size
        val daimon = challenge.quizCategory.isDaimon

        for (i in challenge.userAnswers.indices) {
            val userAnswer = challenge.userAnswers[i]
            val question = userAnswer.question

            questions.append("<div class='userAnswer'>")
            questions.append("<div class='info'>")
            run {
                val url = answerImageUrl(userAnswer.answerKind)
                questions.append("<img class='answerImage infoItem infoImage' src='$url' />")
                var description = questionResultContentGenerator.getQuestionHtml(challengeActivity, userAnswer)
                // Word layout puts the description in the info row, and the check at the
                // "description" div puts it in the question part otherwise. Since the two
                // conditions are opposite, the description is emitted once. The hint is attached
                // only when a description exists, except in daimon mode.
                if (isWordQuestionLayout && !description.isBlank()) {
                    description = nl2brIfNeed(description)
                    questions.append("<div class='descriptionWord infoItem'>$description</div>")
                    if (!daimon) {
                        appendHintDescriptionTo(questions, userAnswer)
                    }
                }

                if (!daimon && question.hasQuestionResultSound) {
                    appendPlaySoundTag(questions, question)
                }
                if (bookmarkEnabled) {
                    val isBookmarked = question.isBookmarked
                    // The checked attribute drives the CSS rules that swap the label between the
                    // bookmark off and on images.
                    val checked = if (isBookmarked) "checked" else ""
                    val qid  = question.id
                    var tag = "<div class='isBookmarked infoItem'>"
                    tag += "<input class='isBookmarked' type='checkbox' id='isBookmarked_$qid' value='$qid' $checked "
                    tag += " onclick='changeIsBookmarked(this);'>"
                    tag += "<label class='infoImage' for='isBookmarked_$qid'></label>"
                    tag += "</div>"
                    questions.append(tag)
                }
                if (hasQuestionInquiry) {
                    appendInquiryTag(questions, question)
                }

                questions.append("</div>")
                questions.append("<div class='question'>")

                // The opposite check after the description means the question image is emitted
                // exactly once, either before or after it. imagePath is a drawable name with .png
                // appended.
                if (questionResultContentGenerator.imageBeforeDescription() &&
                    question.imagePath.isNotBlank()) {
                    var tag = "<img class='image' "
                    tag += "src='file:///android_res/drawable/${question.imagePath}.png' />"
                    questions.append(tag)
                }

                if (description.isNotBlank() && !isWordQuestionLayout) {
                    description = nl2brIfNeed(description)
                    questions.append("<div class='description'>$description</div>")
                    if (!daimon) {
                        appendHintDescriptionTo(questions, userAnswer)
                    }
                }

                if (!questionResultContentGenerator.imageBeforeDescription() &&
                    question.imagePath.isNotBlank()) {
                    var tag = "<img class='image' "
                    tag += "src='file:///android_res/drawable/${question.imagePath}.png' />"
                    questions.append(tag)
                }

                var userInput = questionResultContentGenerator.getUserInputText(challengeActivity, userAnswer)
                var answer = questionResultContentGenerator.getCorrectAnswerText(challengeActivity, userAnswer)

                if (userInput.isNotBlank()) {
                    // The user input is HTML-escaped before the label is prefixed. The correct
                    // answer below is inserted without escaping, so any markup it contains is
                    // rendered.
                    userInput = TextUtils.htmlEncode(userInput)
                    if (questionResultContentGenerator.showsUserInputLabel(challengeActivity, userAnswer)) {
                        userInput = challengeActivity.getString(R.string.qk_question_result_content_user_input) +
                                " " +
                                userInput
                    }

                    questions.append("<div class='userInput'>$userInput</div>")
                }

                if (answer.isNotBlank()) {
                    if (questionResultContentGenerator.showsAnswerLabel(challengeActivity, userAnswer)) {
                        answer = challengeActivity.getString(R.string.qk_question_result_content_answer) +
                                " " +
                                answer
                    }
                    questions.append("<div class='answer'>$answer</div>")
                }

                // Outside daimon, the explanation and answer image stay inline. In daimon mode
                // only the hint is added here, and explanations go to the trailing section.
                if (!daimon) {
                    val answerExplanation = generateAnswerExplanationFromUserAnswer(userAnswer)
                    if (answerExplanation.isNotBlank()) {
                        questions.append(answerExplanation)
                    }

                    if (question.answerImagePath.isNotBlank()) {
                        var tag = "<img class='image' "
                        tag += "src='file:///android_res/drawable/${question.answerImagePath}.png' />"
                        questions.append(tag)
                    }
                } else {
                    appendHintDescriptionTo(questions, userAnswer)
                }
            }

            questions.append("</div></div>")
            if (i != last - 1) {
                questions.append("<hr class='qhr' />")
            }
        }

        // Only answers with a result sound or a non-blank explanation get a block here, and a
        // single hr opens the section before the first one. For example, with 3 answers where only
        // the second has an explanation, one hr and one block are added.
        if (daimon) {
            var hasSection = false
            for (userAnswer in challenge.userAnswers) {
                val answerExplanation = generateAnswerExplanationFromUserAnswer(userAnswer)
                if (!userAnswer.question.hasQuestionResultSound && answerExplanation.isBlank()) {
                    continue
                }

                if (!hasSection) {
                    questions.append("<hr class='qhr' />")
                    hasSection = true
                }

                questions.append("<div class='userAnswer'>")
                questions.append("<div class='question'>")
                if (userAnswer.question.hasQuestionResultSound) {
                    appendPlaySoundTag(questions, userAnswer.question)
                }
                questions.append(answerExplanation)
                questions.append("</div></div>")
            }
        }

        return questions.toString()
    }

    /**
     * This is a linear scan that returns the first match. It returns null for an unknown ID, which
     * turns the JavaScript callbacks into no-ops.
     */
    private fun findQuestionByID(id: String): Question? {
        var result: Question? = null
        for (userAnswer in challengeService.challenge.userAnswers) {
            if (userAnswer.question.id == id) {
                result = userAnswer.question
                break
            }
        }
        return result
    }

    /**
     * Returns an empty string for a blank explanation, so callers can test with isBlank. A leading
     * br is added only when line breaks are used and no answer label is shown. The localized label
     * is prefixed when the generator asks for it.
     */
    private fun generateAnswerExplanationFromUserAnswer(userAnswer: UserAnswer): String {
        val explanation = questionResultContentGenerator.getExplanation(challengeActivity, userAnswer)
        if (explanation.isBlank()) {
            return ""
        }

        val result = StringBuilder()
        if (questionResultContentGenerator.usesLineBreaks() &&
            !questionResultContentGenerator.showsAnswerLabel(challengeActivity, userAnswer)) {
            result.append("<br />")
        }

        if (questionResultContentGenerator.hasExplanationLabel(challengeActivity, userAnswer)) {
            val answerExplanationLabel = challengeActivity.getString(R.string.qk_question_result_content_answer_explanation)
            result.append("<div class='answerExplanation'>$answerExplanationLabel ${nl2brIfNeed(explanation)}</div>")
        } else {
            result.append("<div class='answerExplanation'>${nl2brIfNeed(explanation)}</div>")
        }
        return result.toString()
    }

    /**
     * CharacterSplitter.insertBreaks is applied only when the generator reports that it uses line
     * breaks. Otherwise the text is returned unchanged.
     */
    private fun nl2brIfNeed(str: String): String {
        return if (questionResultContentGenerator.usesLineBreaks()) {
            CharacterSplitter.insertBreaks(str)
        } else {
            str
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    override fun buildContentView(parentView: ViewGroup): View {
        // Height 0 with weight 1 makes the WebView fill the space its LinearLayout parent leaves.
        val webView = WebView(challengeActivity)
        val param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        webView.setLayoutParams(param)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.getSettings().setJavaScriptEnabled(true)
        // Text zoom is pinned at 100 percent, so the system font scale does not resize the page.
        // Pinch zoom follows a boolean resource, and the on-screen zoom buttons are hidden.
        webView.getSettings().setTextZoom(100)
        webView.getSettings().setBuiltInZoomControls(
            challengeActivity.resources.getBoolean(R.bool.qk_feature_web_view_zoom_enabled)
        )
        webView.getSettings().setDisplayZoomControls(false)

        // Link taps are handed to ExternalDomainOpenFeature, and its result decides whether the
        // WebView skips loading the URL itself. A request without a URL is left to the WebView.
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.getUrl() == null) {
                    return false
                }

                return ExternalDomainOpenFeature.openExternalDomainURL(parentView.context, request.getUrl().toString())
            }
        })

        // Exposes this object to page scripts as appHandler. Only methods annotated with
        // JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "appHandler")

        // These rules are spliced into the .userAnswer CSS rule. The string resource supplies the
        // answer cell background.
        var billOfDisplayStyles = "min-width: 320px; min-height: 20%; "
        billOfDisplayStyles += challengeActivity.getString(R.string.qk_challenge_result_web_view_question_cell_background)

        // The page holds its own CSS, a media query that scales fonts and icons from 600px width,
        // and small script functions that forward control values to appHandler. The generator's
        // extra head HTML and the HtmlMcPage styles come next, then the answer blocks from
        // buildResultString.
        val html = """
<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>
<style type='text/css'>
    * {
        -webkit-user-select: none;
        -webkit-touch-callout: none;
    }
    body {
        margin: 0;
        padding: 0;
        background-color: transparent;
        ${
            if (AppServices.appInfo().isChallengeTextTypeFaceIsSerif) {
                "font-family: serif;"
            } else {
                ""
            }
        }
    }
    img {
        float:left;
        padding: 0; 
        margin: 0;
        border:0;
    }
    .userAnswer {
        -moz-box-sizing: border-box;
        box-sizing: border-box;
        width: 100%;
        display:table;
        $billOfDisplayStyles
    }
    .info {
        display:flex;
        align-items: center;
        justify-content: start;
        margin-top:4px;
        margin-left:4px;
     }
    .question  { padding:4px;}
    .infoImage { height:36px; width:36px;}
    .infoItem  { margin-right: 4px;}
    .descriptionWord { font-size:150%;}
    .isBookmarked input[type=checkbox] {display:none;}
    .isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_result_html_bookmark_off_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_result_html_bookmark_on_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .image { 
        min-width: 0px;
        max-width: 60%;
        float:none;
    }
    .description {
        font-style: normal;
    }
    .dhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
    }
    .qhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
        margin:0;
    }
    .userInput {
        clear: left;
    }
    .answer {
        clear: left;
    }
    .answerExplanation {}
    .userAnswer:before, .userAnswer:after {
        content: '';
    }
    .userAnswer:after {
        clear: both;
    }
    @media screen and (min-width: 600px) {
        body { font-size: 150%;}
        .descriptionWord { font-size:225%;}
        .info {
          margin-top:6px;
          margin-left:6px;
        }
        .question  { padding:6px;}
        .infoImage { height:54px; width:54px;}
        .infoItem  { margin-right: 6px;}
    }
</style>
<script type='text/javascript'>
    function changeIsBookmarked(checkbox) {
        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);
    }
    function playSound(button) {
        appHandler.playSound( button.value);
    }
    function inquiry(button) {
        appHandler.inquiry( button.value);
    }
</script>
${questionResultContentGenerator.extraHeadHtml()}
${HtmlMcPage.quizStyles}${HtmlMcPage.shikakuStyles}
</head>
<body>
    <div class='qk_challenge_result android'>${buildResultString()}</div>
</body>
</html>
"""

        webView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
        return webView
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread. The bookmark change is
     * applied directly on that thread, while playSound and inquiry post their work to the main
     * looper.
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        val question = findQuestionByID(questionID) ?: return
        question.quizCategory.bookmarks.setIsBookmarked(question, isBookmarked)
    }

    @JavascriptInterface
    fun playSound(questionID: String) {
        // The question's own sound is played when it has one, and its answer sound otherwise. The
        // path is resolved to a raw resource ID on the main thread.
        val question = findQuestionByID(questionID) ?: return
        if (question.hasQuestionResultSound) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                GR.shared.play(
                    challengeActivity,
                    DisplayUtils.getRawId(
                        challengeActivity,
                        if (question.hasSound) question.soundPath else question.answerSoundPath
                    )
                )
            }
        }
    }

    @JavascriptInterface
    fun inquiry(questionID: String) {
        val question = findQuestionByID(questionID) ?: return
        Handler(Looper.getMainLooper()).post {
            services.ChallengeNavigator.openInquiry(challengeActivity, question)
        }
    }

    /**
     * The image set depends on the app type: ok/ng when isAnswerOKNG is true, maru/batsu
     * otherwise. MARU selects the first image of the set, and any other answer kind selects the
     * second.
     */
    companion object AnswerImages {
        fun answerImageUrl(answerKind: AnswerKind): String {
            if (AppServices.appInfo().appType.isAnswerOKNG()) {
                if (answerKind == AnswerKind.MARU) {
                    return "file:///android_res/drawable/qk_challenge_result_html_answer_ok_36.png"
                }
                return "file:///android_res/drawable/qk_challenge_result_html_answer_ng_36.png"
            } else {
                if (answerKind == AnswerKind.MARU) {
                    return "file:///android_res/drawable/qk_challenge_result_html_answer_maru_36.png"
                }
                return "file:///android_res/drawable/qk_challenge_result_html_answer_batsu_36.png"
            }
        }
    }
}
