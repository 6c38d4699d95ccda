/*
 * Provides the drill list's quiz cell, which renders with the shared QuizCellRenderer instead of
 * the default quiz renderer.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * ドリル型のクイズ一覧画面の1つのセルのViewModel。
 *
 * [QuizCellViewModel]を継承し、セルの表示には[QuizCellRenderer]を使う。
 */
class DrillQuizCellViewModel(quiz: Quiz, clickLocker: ClickLocker) : QuizCellViewModel(quiz, clickLocker) {

    /**
     * Overrides the cellRenderer that the two-argument super constructor fills with
     * DrillChallengeListQuizCellRenderer.instance, so that value is never used here.
     */
    override val renderer: QKViewModelCellRenderer get() {
        return QuizCellRenderer.shared
    }

}
