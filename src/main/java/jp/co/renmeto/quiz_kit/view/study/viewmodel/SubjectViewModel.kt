/*
 * Represents a Subject in a study list. The renderer is picked by whether the subject has an
 * image. A tap plays the select sound, then opens either the challenge list for the subject's
 * category or the subject screen, depending on how many quiz categories it holds.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.quiz.intent.QuizCategoryExtras
import app.quiz.intent.SubjectExtras
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

class SubjectViewModel(
    override val model: Subject,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    /**
     * Re-read on each access, so the choice follows the current model.hasImage; both renderers
     * come from studyConfig.
     */
    override val renderer: QKViewModelCellRenderer
        get() = if (model.hasImage) AppServices.studyConfig().drillSubjectHasImageCellViewRenderer()
        else AppServices.studyConfig().drillSubjectCellViewRenderer()

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        // Only a count of exactly one skips ahead; for example 3 categories, or 0, go to
        // DrillStudySubjectActivity with the whole subject.
        if (model.quizCategories.size == 1) {
            // 科目直下にクイズカテゴリが１つの場合は、科目カテゴリー画面をスキップしてクイズカテゴリー画面を開く
            activity.startActivity(Intent(activity, DrillChallengeListActivity::class.java).apply {
                // Only the category is passed here, not the subject itself.
                QuizCategoryExtras.putQuizCategory(this, model.firstQuizCategory)
            })
        } else {
            activity.startActivity(Intent(activity, DrillStudySubjectActivity::class.java).apply {
                SubjectExtras.putSubject(this, model)
            })
        }
    }
}
