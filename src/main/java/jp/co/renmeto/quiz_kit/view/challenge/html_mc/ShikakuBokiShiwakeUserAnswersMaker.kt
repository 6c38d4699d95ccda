/*
 * Provides the page script and answer parsing for a one-question page of either the shiwake kind
 * or the tenki kind, told apart by whether any element has class shiwakeboki_shiwake. The header
 * puts the description view's script before collectUserInputs. That function returns either
 * {type:"shiwake", kariItems, kashiItems}, built by getShiwakeItems for rows 1 to 4, or
 * {type:"tenki", items}, which holds every select's value in page order. parseOptions copies those
 * JSON arrays into string arrays and passes them to the matching
 * ShikakuBokiShiwakeQuestionUserAnswer factory. Radio clicks reach appHandler as in the
 * radio-button source.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeQuestionDescriptionView
import org.json.JSONObject

class ShikakuBokiShiwakeUserAnswersMaker : HtmlMcContentSource {
    companion object {
        @JvmStatic
        private val instance = ShikakuBokiShiwakeUserAnswersMaker()
        @JvmStatic
        fun getInstance(): ShikakuBokiShiwakeUserAnswersMaker {
            return instance
        }
    }

    override fun getHeaderHtml(): String {
        return ShikakuBokiShiwakeQuestionDescriptionView.getScript() + """
        function getShiwakeTenkiItems() {
            return Array.from(document.getElementsByTagName("select")).map((x) => x.value);
        }
        function isShiwakeQuestion() {
            return document.getElementsByClassName("shiwakeboki_shiwake").length >= 1;
        }
        function collectUserInputs() {
            // 仕訳問題の場合
            if(isShiwakeQuestion()) {
                const rows = [1,2,3,4];
                return {type:"shiwake", kariItems:getShiwakeItems(rows, "kari"), kashiItems:getShiwakeItems(rows, "kashi")};
            }
            // 転記問題の場合
            else {
                return {type:"tenki", items:getShiwakeTenkiItems()};
            }
        }
        function radioButtonSelected(radioButton) {
            appHandler.radioButtonSelected();
        }
    """
    }

    override fun getFooterHtml(): String {
        return "onclick='radioButtonSelected(this);'"
    }

    override fun parseOptions(
        questions: List<Question>,
        collectedJsonString: String
    ): List<UserAnswer> {
        // Exactly one question is accepted; any other count throws IllegalArgumentException before
        // any JSON is read.
        require( questions.size == 1) {
            "question count must be 0, was " + questions.size
        }
        return questions.map { question ->
            val jsonData = JSONObject(collectedJsonString)
            // Any type other than "shiwake" goes to the tenki branch, and a missing type key
            // throws JSONException.
            val isType = jsonData.getString("type") == "shiwake"
            if(isType) {
                val jsonKariItems = jsonData.getJSONArray("kariItems")
                val jsonKashiItems = jsonData.getJSONArray("kashiItems")
                // Each loop copies the JSON strings by index into an array of the same length; for
                // an empty JSON array the range 0..-1 is empty and nothing is copied.
                val kariItems = Array(jsonKariItems.length(),{""})
                for(i in 0..(kariItems.size-1)) {
                    kariItems[i] = jsonKariItems.getString(i)
                }
                val kashiItems = Array(jsonKashiItems.length(),{""})
                for(i in 0..(kashiItems.size-1)) {
                    kashiItems[i] = jsonKashiItems.getString(i)
                }
                ShikakuBokiShiwakeQuestionUserAnswer.createShiwakeBokiShiwakeQuestionUserAnswer(question, kariItems, kashiItems)
            }else{
                // A missing items key throws JSONException; the values keep the page's select
                // order.
                val jsonItems = jsonData.getJSONArray("items")
                val items = Array(jsonItems.length(),{""})
                for(i in 0..(items.size-1)) {
                    items[i] = jsonItems.getString(i)
                }
                ShikakuBokiShiwakeQuestionUserAnswer.makeShikakuBokiTenkiQuestionUserAnswer(question, items)
            }
        }
    }

}
