/*
 * Opens the hint screen for one question as a popup. The question goes into the intent through
 * QuestionExtras, the style is added under a fixed extra key only when it is not null, and
 * ActivityTransitions starts the screen.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.Activity
import android.content.Intent
import app.quiz.intent.QuestionExtras
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import navigation.ActivityTransitions

class ShowHintActivityAction internal constructor(private val question: Question, private val theme: QKStyle?) {
    fun execute(activity: Activity) {
        val intent = Intent(activity, QuestionHintActivity::class.java)
        QuestionExtras.putQuestion(intent, question)
        if (theme != null) {
            intent.putExtra("jp.co.renmeto.quiz_kit.qk_theme", theme)
        }
        ActivityTransitions.startPopup(activity, intent)
    }
}
