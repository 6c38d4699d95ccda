/*
 * Builds the trial list's rows: each quiz becomes a DrillQuizViewModel that shares this screen's
 * single QuizCellRenderer and the inherited clickLocker, and the rest comes from
 * QuizCategoryChallengeListActivity.
 */
package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.activity.QuizCategoryChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import quiz.cell.DrillQuizViewModel
import quiz.cell.QuizCellRenderer

/**
 * 模試型アプリの回の一覧: 回ごとに得点バー・得点・配点を表示し、解き終えた回は記録を消してから再挑戦する
 */
class TrialChallengeListActivity : QuizCategoryChallengeListActivity() {
    private val quizCellRenderer = QuizCellRenderer()

    override fun createQuizViewModel(quiz: Quiz): BaseCellViewModel {
        return DrillQuizViewModel(quiz, quizCellRenderer, clickLocker)
    }
}
