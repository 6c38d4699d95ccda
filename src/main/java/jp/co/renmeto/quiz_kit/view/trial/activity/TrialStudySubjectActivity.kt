/*
 * Adapts StudySubjectActivity for trial apps: the study config supplies the layout, and each
 * category row is a StudyObjectViewModel drawn by a QuizCategoryCellRenderer built from the
 * subject's maxScore and pointing at TrialChallengeListActivity.
 */
package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import quiz.cell.QuizCategoryCellRenderer
import quiz.cell.StudyObjectViewModel
import services.AppServices

/**
 * 模試型アプリの科目画面: 単元ごとに得点バー (科目の満点に対する配点の割合)・得点・配点を表示し、選んだ単元の回の一覧を開く
 */
class TrialStudySubjectActivity : StudySubjectActivity() {
    override val layoutResID: Int get() {
        // Only the first category decides the layout, so the subject needs at least one category,
        // because first() throws on an empty list.
        return if (subject.quizCategories.first().hasImage) AppServices.studyConfig().drillSubjectHasImageLayoutResID()
        else AppServices.studyConfig().drillSubjectLayoutResID()
    }

    override fun createCategoryCell(quizCategory: QuizCategory): BaseCellViewModel {
        return StudyObjectViewModel(quizCategory, QuizCategoryCellRenderer(subject.maxScore), TrialChallengeListActivity::class.java, clickLocker)
    }
}
