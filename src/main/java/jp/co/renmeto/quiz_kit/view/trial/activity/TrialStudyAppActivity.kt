/*
 * Reuses StudyAppActivity with two changes: the study config's drillSubjectCellViewRenderer draws
 * the rows, and cellClass returns TrialStudySubjectGroupActivity's class.
 */
package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.view.study.activity.StudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * 模試型アプリのトップ画面: 科目グループを一覧し、選んだグループの模試の科目一覧を開く
 */
class TrialStudyAppActivity : StudyAppActivity() {
    override fun createCellRenderer(): QKViewModelCellRenderer {
        return AppServices.studyConfig().drillSubjectCellViewRenderer()
    }

    override val cellClass: Class<*> get() {
        return TrialStudySubjectGroupActivity::class.java
    }
}
