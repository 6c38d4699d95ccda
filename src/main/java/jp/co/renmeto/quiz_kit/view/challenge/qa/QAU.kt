/*
 * Helpers for the QA challenge screens: one maps a content-type string to a Japanese question
 * prompt, the other applies the white, single-line, centered text style that QAButtonInputView
 * gives each grid button.
 */
package jp.co.renmeto.quiz_kit.view.challenge.qa

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button

import jp.co.renmeto.quiz_kit.R

object QAU {

    private val NUMERALS = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")

    /**
     * アイコンの背景種類
     */
    enum class ButtonBackgroundType {
        Normal,
        Lock,
        Hatena
    }

    /**
     * 質問文
     *
     * @param quizQAContentsType クイズの種類
     * @return 質問文
     */
    fun questionFor(quizQAContentsType: String?): String {
        // The literal sits on the left of ==, so a null type is compared without error; null and
        // unrecognized types fall through to the same prompt as the angle type.
        if ("quizqaangles_angle" == quizQAContentsType) {
            return "なん度？"
        } else if ("quizqaangles_sequence" == quizQAContentsType) {
            return "いくつ？"
        } else if ("quizqaangles_area" == quizQAContentsType) {
            return "面積は？"
        }
        return "なん度？"
    }

    /**
     * ボタンスタイリング
     *
     * @param buttonView ボタンのビュー
     * @param resId      テキストサイズ
     */
    fun styleButton(buttonView: Button, resId: Int) {
        buttonView.setTextColor(Color.WHITE)
        // The dimension is applied in raw pixels, so the user's font-scale setting does not resize
        // the text.
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonView.context.resources.getDimensionPixelSize(resId).toFloat())
        buttonView.setLines(1)
        // Only top padding is set; the left, right and bottom padding are reset to zero.
        buttonView.setPadding(0, buttonView.context.resources.getDimensionPixelOffset(R.dimen.qk_qa_icon_paddingTop), 0, 0)
        buttonView.gravity = Gravity.CENTER
    }
}
