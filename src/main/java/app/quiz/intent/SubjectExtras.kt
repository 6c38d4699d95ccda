/*
 * Round-trips a subject through an Intent by its id; reading resolves the id through the model and
 * uses the first subject when the extra is missing or unknown.
 */
package app.quiz.intent

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.study.Subject
import services.AppServices

object SubjectExtras {

    fun getSubject(intent: Intent?): Subject {
        val subjectId =
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.subject_id") ?: ""
        return AppServices.model()
            .findSubjectByID(subjectId)
            ?: AppServices.model().subjects.first()
    }

    fun putSubject(intent: Intent, subject: Subject): Intent {
        intent.putExtra("jp.co.renmeto.quiz_kit.subject_id", subject.id)
        return intent
    }
}
