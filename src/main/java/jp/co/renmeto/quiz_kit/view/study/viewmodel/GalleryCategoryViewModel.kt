/*
 * Cell for a category gallery: it renders with the given layout, and a tap plays the selection
 * sound and opens the gallery questions screen with the quiz category in the intent extras. The
 * click lock stays held until the list screen resumes and unlocks it.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.view.kanjikaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

/**
 * 学習画面における単元のギャラリー（問題一覧）のセルのViewModel。選択するとギャラリー画面を開く
 */
class GalleryCategoryViewModel(
    override val model: QuizCategoryGallery,
    @LayoutRes private val layoutResID: Int,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    override val renderer: QKViewModelCellRenderer
        get() = StudyObjectCellRenderer(layoutResID)

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        activity.startActivity(Intent(activity, GalleryKanjiKakiQuestionsActivity::class.java).apply {
            QuizCategoryExtras.putQuizCategory(this, model.quizCategory)
        })
    }
}
