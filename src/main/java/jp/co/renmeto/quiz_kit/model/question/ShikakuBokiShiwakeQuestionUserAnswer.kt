/*
 * Grades two kinds of bookkeeping questions and stores two HTML tables, one for the user's input
 * and one for the correct answer. The journal-entry path splits question.answer into debit and
 * credit items, judges each side, highlights wrong user items and renders both sides as
 * four-column tables. The select-box path compares each box with its answer in order. It then
 * rewrites the first table in question.description, putting the user's input or the correct answer
 * in place of each select element. The userInput passed to UserAnswer is always empty, because the
 * HTML fields carry what is displayed.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.question.AnswerKind.BATSU
import jp.co.renmeto.quiz_kit.model.question.AnswerKind.MARU

class ShikakuBokiShiwakeQuestionUserAnswer constructor(question: Question,
                                                       answerKind: AnswerKind,
                                                       val htmlTableUserInput: String,
                                                       val htmlTableAnswer: String) : UserAnswer(question, answerKind, "") {
    companion object {
        private fun judgeItemAndCreateHTMLItems(userItems: List<String>, answerItems: List<String>): Pair<Boolean, List<HTMLItem>> {
            // Sorted equality ignores order but counts duplicates, while highlighting only checks
            // presence. For example, user [A, A] against answer [A, B] is judged invalid even
            // though neither item is highlighted.
            val isAllItemsValid = userItems.sorted() == answerItems.sorted()
            val htmlItems = userItems.map {
                val shouldHightlighted = answerItems.indexOf(it) == -1
                HTMLItem(it, shouldHightlighted)
            }
            return Pair(isAllItemsValid, htmlItems)
        }

        fun createShiwakeBokiShiwakeQuestionUserAnswer(question: Question,
                                                       kariItems: Array<String>,
                                                       kashiItems: Array<String>): ShikakuBokiShiwakeQuestionUserAnswer {

            // The answer has the form "debit1;debit2&credit1", with each item written as "科目:金額".
            // An answer with no '&' throws IndexOutOfBoundsException at the next lines.
            val answersForEach = question.answer.split('&').map { it.split(';').sorted() }

            val kariAnswers0 = answersForEach[0]
            // Items equal to ":" are removed only from the credit side before judging.
            val kashiAnswers0 = answersForEach[1].filter { it != ":" }

            val (kariValid, kariHTMLItems) = judgeItemAndCreateHTMLItems(kariItems.toList(), kariAnswers0)
            val (kashiValid, kashiHTMLItems) = judgeItemAndCreateHTMLItems(kashiItems.toList(), kashiAnswers0)

            // This split is not sorted, so the answer table keeps the item order of
            // question.answer and still contains the ":" items, which render as empty cells.
            val answersForTable = question.answer.split('&').map { it.split(';') }
            val kariHTMLItemsAnswer = answersForTable[0].map { HTMLItem(it, false) }
            val kashiHTMLItemsAnswer = answersForTable[1].map { HTMLItem(it, false) }
            // MARU requires both sides to be valid. Otherwise the result is BATSU.
            val answerKind = if (kariValid && kashiValid) MARU else BATSU

            val htmlTableUserInput = createShiwakeTableHTML(kariHTMLItems, kashiHTMLItems)
            val htmlTableAnswer = createShiwakeTableHTML(kariHTMLItemsAnswer, kashiHTMLItemsAnswer)

            return ShikakuBokiShiwakeQuestionUserAnswer(question, answerKind, htmlTableUserInput, htmlTableAnswer)
        }

        private fun createShiwakeTableHTML(kariItems: List<HTMLItem>, kashiItems: List<HTMLItem>): String {
            // The row count is the longer side. For example, with 2 debit items and 1 credit item
            // there are 2 rows, and the second row's credit cells are empty.
            val n = kariItems.size.coerceAtLeast(kashiItems.size)
            // Each item is destructured from a split on ":", so an item without ':' throws.
            // Anything after a second ':' is dropped.
            val rowsHTML = (0 until n).joinToString("") { index ->
                val (karimokuString, kariokiniString) = if (index < kariItems.size) kariItems[index].item.split(":") else listOf("", "")
                val kariBackground = if (index < kariItems.size && kariItems[index].shouldHighlighted) "style='background-color:#F8BBD0'" else ""

                val (kashimokuString, kashiokiniString) = if (index < kashiItems.size) kashiItems[index].item.split(":") else listOf("", "")
                val kasiBackground = if (index < kashiItems.size && kashiItems[index].shouldHighlighted) "style='background-color:#F8BBD0'" else ""

                "<tr>" +
                        "<td $kariBackground>${karimokuString}</td><td $kariBackground>${kariokiniString}</td>" +
                        "<td $kasiBackground>${kashimokuString}</td><td $kasiBackground>${kashiokiniString}</td>" +
                        "</tr>"

            }

            return "<table class='shiwakeboki_shiwake'><tr><th>借方科目</th><th>金額</th><th>貸方科目</th><th>金額</th></tr>" + rowsHTML + "</table>"
        }

        /**
         * Keeps only the first tag matched by openTagStartString, running up to the next
         * closeTagString after that tag's '>'. Text before and after that region is discarded, and
         * the inner part is passed through transformer. If any of the three markers is missing,
         * the input is returned unchanged.
         */
        private fun convertInnerHtmlFrom(html: String, openTagStartString: String, closeTagString: String, transformer: (String) -> String): String{

            val openTagStartIndex = html.indexOf(openTagStartString)
            if (openTagStartIndex == -1) {
                return html
            }

            val openTagEndIndex = html.indexOf(">", openTagStartIndex)
            if (openTagEndIndex == -1) {
                return html
            }

            val closeTagStartIndex = html.indexOf(closeTagString, openTagEndIndex)
            if (closeTagStartIndex == -1) {
                return html
            }

            val openTaggedString = html.substring(openTagStartIndex, openTagEndIndex + 1)
            val innerHTMLString = html.substring(openTagEndIndex + 1, closeTagStartIndex)

            val returnHtmlStringString = openTaggedString + transformer(innerHTMLString) + closeTagString

            return returnHtmlStringString
        }

        fun makeShikakuBokiTenkiQuestionUserAnswer(question: Question, items: Array<String>): ShikakuBokiShiwakeQuestionUserAnswer {
            val answers = question.answer.split(';')
            // Each select box needs exactly one ';'-separated answer. A count mismatch throws
            // IllegalStateException.
            check(answers.size == items.size) { "ShiwakeBokiTenkiQuestion では、セレクトボックスの数は答えの数と一致している必要があります。at $question" }

            // Pairs are compared by exact string equality, in order.
            val itemResults = answers.zip(items) { answer, item ->
                TenkiItemResult(answer, item, if(answer == item) MARU else BATSU)
            }
            // The whole answer is MARU only when every box is correct.
            val resultKind = if(itemResults.all { it.result == MARU }) MARU else BATSU

            val htmlTableUserInput = makeShiwakeBokiTenkiResultHTMLTable(question, itemResults, true)
            val htmlTableAnswer = makeShiwakeBokiTenkiResultHTMLTable(question, itemResults, false)

            return ShikakuBokiShiwakeQuestionUserAnswer(question, resultKind, htmlTableUserInput, htmlTableAnswer)
        }

        fun makeShiwakeBokiTenkiResultHTMLTable(question: Question, itemResults: List<TenkiItemResult>, forUserInput: Boolean): String {
            // Only the first <table> … </table> of the description survives in the result.
            val newDescriptionString = convertInnerHtmlFrom(question.description, "<table", "</table>") { innerHtml ->
                var selectIndex = -1
                // The lazy match makes each <select> element be replaced on its own rather than
                // merging several into one match.
                Regex("<select>([\\s\\S]*?)</select>").replace(innerHtml) { match ->
                    val strippedString = ++selectIndex
                    (if (match.groupValues.size != 2) {
                        match.value
                    } else if (forUserInput) { // ユーザー入力では、不正解のとき span タグでくくって返す。
                        // A blank user input is shown as an empty string.
                        val userInputString = itemResults[strippedString].userInput.let { if (it.isBlank()) "" else it }
                        if (itemResults[strippedString].result == MARU) {
                            userInputString
                        } else {
                            "<span class='shikaku_shiwakeboki_wrong'>" + userInputString + "</span>"
                        }
                    } else {
                        // The answer table shows the expected value for every box, whether or not
                        // the user got it right.
                        itemResults[strippedString].answer
                    })
                }
            }
            return newDescriptionString
        }
    }

    /**
     * shouldHighlighted marks a user item not found in the answer, which gives it a pink
     * background.
     */
    data class HTMLItem(val item: String, val shouldHighlighted: Boolean)
    /**
     * result is MARU when answer equals userInput, and BATSU otherwise.
     */
    data class TenkiItemResult(val answer: String, val userInput: String, val result: AnswerKind)
}
