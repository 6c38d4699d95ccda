/*
 * Defines an abstract list cell that shows a prebuilt ad view in place of a quiz. The cell's model
 * is a placeholder quiz holding only the category. Its renderer hands back the same ad view every
 * time and binds nothing. A tap starts no action.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * Passes false and 0 to the base class, in the same slots that StudyContentCellViewModel fills
 * from isCheckOnline() and offlinePromptMessageResourceID().
 */
abstract class AdCellViewModel(
        private val activity: Activity,
        quizCategory: QuizCategory,
        private val adView: View,
        clickLocker: ClickLocker): BaseCellViewModel(clickLocker, false, 0) {
    private val bannerQuiz = VirtualTextImageQuiz(quizCategory, "", 0)
    override val model: VirtualTextImageQuiz
        get() = bannerQuiz

    /**
     * The tap opens nothing, so the click lock is released straight away. HouseAdCellViewModel, by
     * contrast, unlocks only when promote returns false.
     */
    override fun performAction(activity: FragmentActivity) = clickLocker.unlock()

    override val renderer: QKViewModelCellRenderer get() = AdCellRenderer(adView)

    class AdCellRenderer(private val adView: View): QKViewModelCellRenderer {
        // Returns the very same adView on every call instead of inflating a new one, so every view
        // this renderer creates is that one instance.
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View = adView

        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {}
    }
}
