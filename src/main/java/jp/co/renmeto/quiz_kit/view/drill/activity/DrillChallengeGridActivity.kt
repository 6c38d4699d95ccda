/*
 * Grid screen that lists one quiz category's loaded quizzes as cells and can show an award
 * certificate menu item. The category is read from the intent in setObjectsOnCreate and is
 * lateinit, so that hook must run before onCreate sets the title or screenNameParam is read. Each
 * quiz becomes a QuizCellViewModel that shares one renderer instance and the screen's clickLocker.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillChallengeGridQuizCellRenderer
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.study.activity.GridViewChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import navigation.AwardCertificateLauncher

class DrillChallengeGridActivity : GridViewChallengeListActivity() {
    private lateinit var quizCategory: QuizCategory

    override val pageName = "quiz_categories"
    override val screenNameParam: String get() = quizCategory.id
    override val layoutResID = R.layout.qk_grid
    override fun hasBanner() = true

    override fun setObjectsOnCreate() {
        quizCategory = QuizCategoryExtras.getQuizCategory(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = quizCategory.name
    }

    override fun createViewModels(): List<BaseCellViewModel> = quizCategory.quizzes.loadedQuizzes.map { createViewModel(it) }

    fun createViewModel(quiz: Quiz): BaseCellViewModel {
        return QuizCellViewModel(quiz, DrillChallengeGridQuizCellRenderer.sharedInstance(), clickLocker)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The certificate item appears only when the feature flag allows it and the category has a
        // certificate; otherwise the base menu is used.
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return super.onCreateOptionsMenu(menu)
        }
        if (quizCategory.awardCertifiacate == null){
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After the certificate flow is launched the base handler still runs, and a null
        // certificate launches nothing.
        if (item.itemId == R.id.qk_menu_award_certificate){
            quizCategory.awardCertifiacate?.let {
                AwardCertificateLauncher.launchWithConfirm(this, it, false, true, false, clickLocker)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
