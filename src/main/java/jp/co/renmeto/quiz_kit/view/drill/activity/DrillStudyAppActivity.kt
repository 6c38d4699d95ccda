package jp.co.renmeto.quiz_kit.view.drill.activity

import jp.co.renmeto.quiz_kit.view.study.activity.StudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

class DrillStudyAppActivity : StudyAppActivity() {
    override fun createCellRenderer(): QKViewModelCellRenderer {
        return AppServices.uiConfig.drillSubjectCellViewRenderer()
    }

    override fun getCellClass(): Class<*> {
        return DrillStudySubjectGroupActivity::class.java
    }
}
