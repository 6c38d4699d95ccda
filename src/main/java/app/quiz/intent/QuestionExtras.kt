/*
 * Stores a question id in an Intent and resolves it back through the model; a missing extra or an
 * unknown id falls back to the model's first question.
 */
package app.quiz.intent

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.question.Question
import services.AppServices

object QuestionExtras {

    fun getQuestion(intent: Intent?): Question {
        val questionId =
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.qestion_id") ?: ""
        return AppServices.model()
            .findQuestionByID(questionId)
            ?: AppServices.model().questions.first()
    }

    fun putQuestion(intent: Intent, question: Question): Intent {
        intent.putExtra("jp.co.renmeto.quiz_kit.qestion_id", question.id)
        return intent
    }
}
