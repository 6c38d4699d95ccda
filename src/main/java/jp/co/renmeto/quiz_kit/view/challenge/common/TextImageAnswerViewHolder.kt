/*
 * Shows the correct answer for a challenge as text, image or both. setUserAnswer resizes the text
 * only when the question type changes, builds the text with the supplied generator and hands text
 * and image path to the parent's setContent. It then hides the whole block when both are blank, or
 * sets the text alignment depending on whether an image is shown as well.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import quiz.result.QuestionResultContentGenerator
import services.AppServices

open class TextImageAnswerViewHolder(
    view: ViewGroup,
    baseViewID: Int,
    textViewId: Int,
    imageViewId: Int,
    private val questionResultContentGenerator: QuestionResultContentGenerator,
) : TextImageViewHolder(view, textViewId, imageViewId), AnswerViewHolder {

    private val baseView: View
    /**
     * Starts at NONE, so the first setUserAnswer with any other type sets the text size.
     */
    private var lastQuestionType = QuestionType.NONE

    init {
        baseView = view.findViewById(baseViewID)

        // スクロールフラグがないと、テキストがスクロールできない
        textView.movementMethod = ScrollingMovementMethod.getInstance()

        // フォントチェンジ
        AppServices.appInfo().challengeTextTypeFace?.let {
            textView.typeface = it
        }
    }

    /**
     * 問題から抜ける時に
     */
    override fun onOutQuestion() {
    }

    /**
     * ユーザーの解答を設定
     */
    override fun setUserAnswer(challenge: Challenge, userAnswer: UserAnswer) {
        // 文字種が変わる毎にサイズ調整する
        if (lastQuestionType !== challenge.quizCategory.questionType) {
            lastQuestionType = challenge.quizCategory.questionType
            // The size is read in pixels from the type's dimension resource, passed through
            // DisplayUtils.shrinkIfSmall, and applied in pixel units so it is not scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.shrinkIfSmall(view.context.resources.getDimensionPixelSize(lastQuestionType.answerTextSizeResID)).toFloat())
        }

        val question = userAnswer.question

        // 解答文字列の生成
        val contentText = questionResultContentGenerator.generateContent(view.context, userAnswer)
        val imagePath = question.answerImagePath

        // viewの初期化
        textView.scrollTo(0, 0)

        // コンテンツの設定
        super.setContent(contentText, imagePath)

        // isBlank means whitespace-only text or an image path of only spaces counts as absent.
        val showText = !contentText.isBlank()
        val showImage = !imagePath.isBlank()

        if (!showText && !showImage) {
            // 何も無い
            baseView.visibility = View.INVISIBLE
            return
        }

        baseView.visibility = View.VISIBLE

        // テキストとイメージの配置を変える
        if (showText && showImage) {
            // 両方。ならば上
            textView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            // 単独ならば左上
            textView.gravity = Gravity.START or Gravity.TOP
        }
    }
}
