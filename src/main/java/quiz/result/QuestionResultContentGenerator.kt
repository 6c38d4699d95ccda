/*
 * Declares what a result screen asks a generator for. generateContent is the only member without a
 * body, so an implementation needs just that and inherits everything else. createContent turns its
 * newlines into <br /> for the WebView, so "A\nB" becomes "A<br />B". Most other defaults read
 * straight from question and userAnswer fields or return fixed flags.
 */
package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 解答後に表示する内容 (正解、解説など) を作る
 */
interface QuestionResultContentGenerator {

    /** 解答欄に表示する文章 */
    fun generateContent(context: Context, userAnswer: UserAnswer): String

    /** 解答後に答えの欄を表示するか */
    fun shouldShowAnswer(): Boolean = true

    /** WebView の解答欄に表示する HTML */
    fun createContent(context: Context, userAnswer: UserAnswer): String = generateContent(context, userAnswer).replace("\n", "<br />")

    /** WebView の解答欄の head に加える HTML (MathJax の設定など) */
    fun extraHeadHtml(): String = ""

    // 以下は WebView の結果画面 (WebViewChallengeResultViewHolder) が問題ごとに読む
    fun imageBeforeDescription(): Boolean = false
    /**
     * By default line breaks are kept, the user-input and answer labels are shown, and there is no
     * explanation label.
     */
    fun usesLineBreaks(): Boolean = true
    fun showsUserInputLabel(context: Context, userAnswer: UserAnswer): Boolean = true
    fun showsAnswerLabel(context: Context, userAnswer: UserAnswer): Boolean = true
    fun hasExplanationLabel(context: Context, userAnswer: UserAnswer): Boolean = false

    // 以下は HTML の解答欄を作る generator が、内容の部分ごとに上書きする
    val isHtmlEnabled: Boolean get() = false
    val isAnswerOpened: Boolean get() = false
    val isDescriptionShown: Boolean get() = false
    val descriptionPlaceholderText: String get() = ""
    val isExplanationShown: Boolean get() = false
    val isShowingUindicatedQuestionHyperlink: Boolean get() = false
    /**
     * Every isXHidden default is false, so nothing is hidden until an implementation says so.
     */
    fun isAnswerHidden(context: Context, userAnswer: UserAnswer): Boolean = false
    fun isHintHidden(context: Context, userAnswer: UserAnswer): Boolean = false
    fun isExplanationHidden(context: Context, userAnswer: UserAnswer): Boolean = false
    /**
     * The visibility and reveal defaults are true, so a plain generator shows the result, the
     * explanation and the answer.
     */
    fun isResultVisible(context: Context, userAnswer: UserAnswer): Boolean = true
    fun isExplanationVisible(context: Context, userAnswer: UserAnswer): Boolean = true
    fun isAnswerRevealed(context: Context, userAnswer: UserAnswer): Boolean = true
    fun isInputLocked(): Boolean = false
    fun isAnswered(): Boolean = false
    /**
     * The result mark, the question image and the choice images all show by default.
     */
    fun showsResultMark(context: Context, userAnswer: UserAnswer): Boolean = true
    fun showsQuestionImage(context: Context, userAnswer: UserAnswer): Boolean = true
    fun showsChoiceImages(context: Context, userAnswer: UserAnswer): Boolean = true
    /**
     * The header and choice HTML are empty strings by default.
     */
    fun headerContent(context: Context, userAnswer: UserAnswer): String = ""
    fun getHeaderText(context: Context, userAnswer: UserAnswer): String = ""
    fun choicesContent(context: Context, userAnswer: UserAnswer): String = ""
    fun buildChoicesHtml(context: Context, userAnswer: UserAnswer): String = ""
    /**
     * The description members use descriptionAnswer, while getQuestionHtml below uses the plain
     * description.
     */
    fun descriptionContent(context: Context, userAnswer: UserAnswer): String = userAnswer.question.descriptionAnswer
    fun getDescriptionHtml(context: Context, userAnswer: UserAnswer): String? = userAnswer.question.descriptionAnswer
    fun getContentDescription(context: Context, userAnswer: UserAnswer): String = userAnswer.question.descriptionAnswer
    /**
     * The user input and the correct answer are returned raw, without labels or markup.
     */
    fun getUserInputText(context: Context, userAnswer: UserAnswer): String = userAnswer.userInput
    fun getCorrectAnswerText(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answer
    /**
     * The hint text comes from hintDescription, and the HTML getter returns the same text.
     */
    fun getHint(context: Context, userAnswer: UserAnswer): String = userAnswer.question.hintDescription
    fun getHintHtml(context: Context, userAnswer: UserAnswer): String? = userAnswer.question.hintDescription
    /**
     * Both explanation getters return answerExplanation unchanged.
     */
    fun getExplanationHtml(context: Context, userAnswer: UserAnswer): String? = userAnswer.question.answerExplanation
    fun getAnswerExplanation2(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation
    /**
     * The footer defaults to an empty string, although its type allows null.
     */
    fun getFooterHtml(context: Context, userAnswer: UserAnswer): String? = ""

    // 以下は手書き (誤字訂正) の generator が上書きする
    fun getQuestionHtml(context: Context, userAnswer: UserAnswer): String = userAnswer.question.description
    /**
     * getExplanation and getDetailedExplanation both default to answerExplanation.
     */
    fun getExplanation(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation
    fun getDetailedExplanation(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation
    fun getDisplayTitle(): String = ""
    /**
     * The correct answer, the explanation and the user input are enabled by default, while the
     * hint, the target text and retry default to off.
     */
    fun isCorrectAnswerVisible(): Boolean = true
    fun isExplanationEnabled(): Boolean = true
    fun isHintEnabled(): Boolean = false
    fun isHintVisible(context: Context, userAnswer: UserAnswer): Boolean = false
    fun isRetryAllowed(context: Context, userAnswer: UserAnswer): Boolean = false
    fun isTargetTextVisible(context: Context, userAnswer: UserAnswer): Boolean = false
    fun isUserInputVisible(): Boolean = true
}
