/*
 * Provides the script and answer parsing for plain radio-button questions on an HTML
 * multiple-choice page, shared through one instance. The header's collectUserInputs visits each
 * element with class qk_question, takes its inputs' name as the question id and the checked
 * input's value, and returns a map from id to value, with an empty value when nothing is checked.
 * parseOptions reads that map back as JSON and turns each value into a choice index for the
 * matching question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import org.json.JSONObject

class PlainUserAnswersMaker : HtmlMcContentSource {
    companion object {
        @JvmStatic
        private val instance = PlainUserAnswersMaker()
        @JvmStatic
        fun getInstance():PlainUserAnswersMaker {
            return instance
        }
    }
    override fun getHeaderHtml():String {
        return """function collectUserInputs() {
  var user_inputs = {};
  var questions = document.getElementsByClassName("qk_question");
  for( var i = 0 ; i < questions.length; i ++) {
    var radio_buttons = questions[i].getElementsByTagName("input");
    var user_input = "";
    var question_id = null;
    for( var j = 0; j < radio_buttons.length; j ++) {
      question_id = radio_buttons[j].name;
      if(radio_buttons[j].checked) {
        user_input = radio_buttons[j].value;
        break;
      }
    }
    if(question_id != null) {
      user_inputs[question_id] = user_input;
    }
  }
 return user_inputs;
}
"""
    }
    override fun  parseOptions(questions:List<Question>, collectedJsonString:String): List<UserAnswer> {
        return questions.map { question ->
            val jsonData = JSONObject(collectedJsonString)
            // getString throws JSONException if a question's id is missing from the collected
            // JSON.
            val selectedChoiceNumberText = jsonData.getString(question.id)
            var option_kind = AnswerKind.TIMEOVER
            var text = ""
            // A blank, non-numeric or out-of-range value keeps TIMEOVER and empty text; for
            // example, "2" with three answer kinds picks answerKinds[2] and choices[2].
            if (selectedChoiceNumberText.isNotBlank()) {
                val selectedChoiceNumber = selectedChoiceNumberText.toIntOrNull() ?: -1
                if (selectedChoiceNumber >= 0 && selectedChoiceNumber < question.answerKinds.size) {
                    option_kind = question.answerKinds[selectedChoiceNumber]
                    text = question.choices[selectedChoiceNumber]
                }
            }
            UserAnswer(question, option_kind ?: AnswerKind.BATSU, text ?: "")
        }
    }
    override fun getFooterHtml(): String {
        return ""
    }
}
