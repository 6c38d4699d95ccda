package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 大門 HTML の選択肢ページのスクリプトと、そのスクリプトが集めた入力 (JSON) から解答を作る
 */
interface HtmlMcContentSource {
    /** ページの head に入れるスクリプト (collectUserInputs() を定義する) */
    fun getHeaderHtml(): String

    /** 選択肢の input タグに加える属性 */
    fun getFooterHtml(): String

    /** collectUserInputs() の返した JSON から、問題ごとの解答を作る */
    fun parseOptions(questions: List<Question>, collectedJsonString: String): List<UserAnswer>
}
