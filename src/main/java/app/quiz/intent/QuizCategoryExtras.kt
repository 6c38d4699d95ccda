/*
 * Round-trips a quiz category through an Intent as its id. getQuizCategory resolves that id
 * through the model and falls back to the first category when the extra is absent or the id is not
 * found.
 */
package app.quiz.intent

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import services.AppServices

object QuizCategoryExtras {

    @JvmStatic
    fun getQuizCategory(intent: Intent?): QuizCategory {
        val quizCategoryId =
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") ?: ""
        return AppServices.model()
            .findQuizCategoryByID(quizCategoryId)
            ?: AppServices.model().quizCategories.first()
    }

    @JvmStatic
    fun putQuizCategory(
        intent: Intent,
        quizCategory: QuizCategory
    ): Intent {
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.quiz_category_id",
            quizCategory.id
        )
        return intent
    }
}
