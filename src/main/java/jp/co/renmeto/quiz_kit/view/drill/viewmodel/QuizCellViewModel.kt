/*
 * Defines a list cell for one quiz. The cell draws itself with the renderer given at construction,
 * or by default with DrillChallengeListQuizCellRenderer.instance. A tap plays the quiz-select
 * sound, then starts that quiz's challenge through QuizChallengeLauncher.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import androidx.fragment.app.FragmentActivity
import navigation.QuizChallengeLauncher
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * クイズ一覧画面における1つのセルのViewModel
 *
 * @param model             当セルが表すクイズ
 * @param cellRenderer      当セルが使うViewRenderer
 * @param clickLocker       クリックをロックするために渡すlocker
 */
open class QuizCellViewModel(
        override val model: Quiz,
        private val cellRenderer: QKViewModelCellRenderer,
        clickLocker: ClickLocker

) : BaseCellViewModel(clickLocker) {

    /**
     * Returns the constructor's renderer unchanged, so every cell built with the same renderer
     * shares it.
     */
    override val renderer: QKViewModelCellRenderer get() {
        return cellRenderer
    }

    /**
     * Used by DrillQuizCellViewModel, which then overrides renderer, leaving this default unused
     * there.
     */
    constructor(quiz: Quiz,
                clickLocker: ClickLocker) : this(quiz,
            DrillChallengeListQuizCellRenderer.instance, clickLocker)

    /**
     * The sound plays before the delayed launch. The click lock is not released here.
     */
    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        QuizChallengeLauncher.startDelayed(activity, model)
    }
}
