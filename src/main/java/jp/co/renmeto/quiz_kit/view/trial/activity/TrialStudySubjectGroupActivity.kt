/*
 * Adapts StudySubjectGroupActivity for trial apps: the study config supplies the layout and each
 * subject row's renderer, and every row is a StudyObjectViewModel that points at
 * TrialStudySubjectActivity.
 */
package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import quiz.cell.StudyObjectViewModel
import services.AppServices

/**
 * 模試型アプリの科目グループ画面: 科目を一覧し、選んだ科目の単元ごとの得点画面を開く
 */
class TrialStudySubjectGroupActivity : StudySubjectGroupActivity() {
    override val layoutResID: Int get() {
        return when {
            // Only the first subject's hasImage picks the layout, while createSubjectCell picks a
            // renderer for each subject, so a group that mixes image and plain subjects gets one
            // layout for both kinds of row.
            subjectGroup.subjects.first().hasImage -> AppServices.studyConfig().drillSubjectHasImageLayoutResID()
            else -> AppServices.studyConfig().drillSubjectLayoutResID()
        }
    }

    override fun createSubjectCell(subject: Subject): BaseCellViewModel {
        val renderer = if (subject.hasImage) AppServices.studyConfig().drillSubjectHasImageCellViewRenderer()
        else AppServices.studyConfig().drillSubjectCellViewRenderer()
        return StudyObjectViewModel(subject, renderer, TrialStudySubjectActivity::class.java, clickLocker)
    }
}
