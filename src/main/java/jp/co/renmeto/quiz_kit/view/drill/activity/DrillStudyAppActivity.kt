/*
 * Drill version of the study app screen: rows use the drill subject renderer from
 * AppServices.studyConfig(), and cellClass reports DrillStudySubjectGroupActivity to the base
 * class.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import jp.co.renmeto.quiz_kit.view.study.activity.StudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

class DrillStudyAppActivity : StudyAppActivity() {
    override fun createCellRenderer(): QKViewModelCellRenderer {
        return AppServices.studyConfig().drillSubjectCellViewRenderer()
    }

    override val cellClass: Class<*> get() {
        return DrillStudySubjectGroupActivity::class.java
    }
}
