/*
 * Drill subject group screen: the study config layout is the image variant when the group's first
 * subject has an image, else the plain one, and each subject row is a SubjectViewModel sharing
 * clickLocker; an empty subjects list makes first() throw.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SubjectViewModel
import services.AppServices

class DrillStudySubjectGroupActivity : StudySubjectGroupActivity() {
    override val layoutResID: Int get() {
        return when {
            subjectGroup.subjects.first().hasImage -> AppServices.studyConfig().drillSubjectHasImageLayoutResID()
            else -> AppServices.studyConfig().drillSubjectLayoutResID()
        }
    }

    override fun createSubjectCell(subject: Subject): BaseCellViewModel {
        return SubjectViewModel(subject, clickLocker)
    }
}
