/*
 * Stands in where a category has no study content. Both renderers and the image use resource ID 0,
 * and opening does nothing.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

//学習コンテンツがない場合に使用する
class NullStudyContentManager private constructor() : StudyContentManager("") {
    companion object {
        /**
         * The constructor is private, so this field is the only instance. StudyContentManager's
         * factory returns it for any type it does not recognise.
         */
        @JvmField
        val I = NullStudyContentManager()
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(0)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(0)
    }

    override fun getImageResId(): Int = 0

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
    }

}
