/*
 * Drill subject screen: the study config layout is the image variant when the subject's first quiz
 * category has an image, else the plain one, and each category row is a QuizCategoryViewModel
 * sharing clickLocker.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QuizCategoryViewModel
import services.AppServices

class DrillStudySubjectActivity : StudySubjectActivity() {
    override val layoutResID: Int get() {
        if (subject.quizCategories.first().hasImage) {
            return  AppServices.studyConfig().drillSubjectHasImageLayoutResID()
        } else {
            return AppServices.studyConfig().drillSubjectLayoutResID()
        }
    }

    override fun createCategoryCell(quizCategory: QuizCategory): BaseCellViewModel {
        return QuizCategoryViewModel(quizCategory, clickLocker)
    }
}
