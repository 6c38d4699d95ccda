/*
 * Round-trips a subject group through an Intent by its id. getSubjectGroup looks the id up in the
 * model and, when the extra is absent or matches nothing, returns the model's first subject group
 * instead.
 */
package app.quiz.intent

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import services.AppServices

object SubjectGroupExtras {

    fun getSubjectGroup(intent: Intent?): SubjectGroup {
        val subjectGroupId =
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.subject_group_id") ?: ""
        return AppServices.model()
            .findSubjectGroupByID(subjectGroupId)
            ?: AppServices.model().subjectGroups.first()
    }

    fun putSubjectGroup(intent: Intent, subjectGroup: SubjectGroup):
        Intent {
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.subject_group_id",
            subjectGroup.id
        )
        return intent
    }
}
