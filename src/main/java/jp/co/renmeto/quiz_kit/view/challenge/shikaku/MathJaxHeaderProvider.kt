/*
 * Answer formatter for formula questions whose page head gets the MathJax loading HTML supplied by
 * the shared result renderer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import quiz.mathjax.QuestionResultRenderer

/**
 * 資格 (数式): 資格の解答欄に、数式を組む MathJax の読み込みを加える
 */
class MathJaxHeaderProvider : ShikakuAnswerFormatter() {
    override fun extraHeadHtml(): String {
        return QuestionResultRenderer.INSTANCE.extraHeadHtml()
    }
}
