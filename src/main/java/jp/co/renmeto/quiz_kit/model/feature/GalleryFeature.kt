/*
 * Exposes the gallery switch, read from a boolean resource on every access, and the gallery quiz
 * category for the subject-group screen. That category is null whenever the switch is off;
 * otherwise it is whatever the model's lookup returns for the ID held in a string resource.
 */
package jp.co.renmeto.quiz_kit.model.feature

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import services.AppServices

/**
 * 問題ギャラリー機能の有効/無効
 *
 */
object GalleryFeature {
    val enabled: Boolean
        get() = QuizApplication.getInstance().resources.getBoolean(R.bool.qk_feature_gallery_enabled)

    /** 科目グループの画面に出すギャラリーのクイズカテゴリ (qk_feature_gallery_study_subject_group_quiz_category_id、なければ null) */
    val studySubjectGroupGalleryQuizCategory: QuizCategory?
        get() = if (enabled) AppServices.model().findQuizCategoryByID(
            QuizApplication.getInstance().getString(R.string.qk_feature_gallery_study_subject_group_quiz_category_id)) else null
}
