/*
 * Base type for a category's study-content entry. Subclasses supply the list renderers, an icon
 * and the open action, and they may turn on an online check and its offline message.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

abstract class StudyContentManager(val name:String) {

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer
    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer

    @DrawableRes
    abstract fun getImageResId(): Int

    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)

    open fun isCheckOnline(): Boolean {
        return false
    }

    @StringRes
    open fun offlinePromptMessageResourceID(): Int {
        return R.string.qk_empty
    }

    companion object {
        /**
         * Any type starting with "HTML" is parsed by HTMLStudyContentManager, which throws unless
         * the type has three semicolon parts. All other strings, empty ones included, get the
         * shared NullStudyContentManager.
         */
        fun makeStudyContentManagersFrom(type:String): StudyContentManager {
            return if (type.startsWith("HTML")) {
                HTMLStudyContentManager.makeHTMLStudyContentManagerFrom(type)
            } else {
                NullStudyContentManager.I
            }
        }
    }
}
