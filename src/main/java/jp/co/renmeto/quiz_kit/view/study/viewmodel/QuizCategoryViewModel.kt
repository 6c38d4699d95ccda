/*
 * Cell for one quiz category on a subject screen. The study config supplies the renderer, with a
 * separate one for categories that have an image. A tap plays the selection sound and opens the
 * challenge list screen chosen by the app type, with the category in the intent extras.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

/**
 * 科目画面における1つの単元（クイズカテゴリ）のセルのViewModel。選択するとクイズ一覧画面を開く
 */
class QuizCategoryViewModel(
    override val model: QuizCategory,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    override val renderer: QKViewModelCellRenderer
        get() = if (model.hasImage) AppServices.studyConfig().drillQuizCategoryHasImageCellViewRenderer()
        else AppServices.studyConfig().drillQuizCategoryCellViewRenderer()

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        activity.startActivity(Intent(activity, AppServices.appInfo().appType.challengeListActivityClass()).apply {
            QuizCategoryExtras.putQuizCategory(this, model)
        })
    }
}
