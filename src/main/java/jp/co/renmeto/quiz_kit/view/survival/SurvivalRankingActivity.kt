/*
 * Game-mode ranking screen for one quiz category. setObjectsOnCreate reads the category from the
 * intent, and the screen name parameter, style, title and cells all depend on it. Each ranking
 * entry becomes a cell that gets the shared click locker and the category's style.
 */
package jp.co.renmeto.quiz_kit.view.survival

import android.os.Bundle
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.study.activity.ListViewChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SurvivalRankingViewModel

/**
 * ゲームモード (サバイバル) のランキング画面: クイズカテゴリの上位記録を一覧表示する
 */
class SurvivalRankingActivity : ListViewChallengeListActivity() {
    /**
     * lateinit: reading screenNameParam, qkStyle or the cells before setObjectsOnCreate assigns it
     * throws.
     */
    private lateinit var quizCategory: QuizCategory

    override val layoutResID: Int get() = R.layout.qk_list

    override fun hasBanner(): Boolean = true
    override val pageName: String = "survival_rankings"
    override val screenNameParam: String get() = quizCategory.id
    override fun qkStyle(): QKStyle? = quizCategory.qkStyle

    override fun setObjectsOnCreate() {
        quizCategory = QuizCategoryExtras.getQuizCategory(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is the game mode label, a space and then the category name.
        title = getString(R.string.qk_game_mode) + " " + quizCategory.name
    }

    override fun createViewModels(): List<BaseCellViewModel> =
        quizCategory.survival.getRankings().map { SurvivalRankingViewModel(it, clickLocker, quizCategory.qkStyle) }
}
