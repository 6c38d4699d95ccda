package jp.co.renmeto.quiz_kit.view.drill.activity

import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillChallengeGridQuizCellRenderer
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.study.activity.StudyActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import navigation.AwardCertificateLauncher

class DrillChallengeGridActivity : StudyActivity() {

    override fun createViewModel(quiz: Quiz): BaseCellViewModel {
        return QuizCellViewModel(quiz, DrillChallengeGridQuizCellRenderer.create(), clickLocker)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return super.onCreateOptionsMenu(menu)
        }
        if (viewModel.getAwardCertifiacate() == null){
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_award_certificate){
            viewModel.getAwardCertifiacate()?.let {
                AwardCertificateLauncher.instance.launchWithConfirm(this, it, false, true, false, clickLocker)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
