/*
 * Provides a fixed list cell that starts a survival challenge for one quiz category. The model is
 * just the nullQuiz passed in, while the cell's text comes from the category's survival settings.
 * A tap plays the quiz select sound and opens SurvivalChallengeActivity with the category put into
 * the intent extras.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import services.AppServices

open class SurvivalChallengeViewModel(
    private val nullQuiz: Quiz,
    private val quizCategory: QuizCategory,
    clickLocker: ClickLocker
) : BaseCellViewModel(clickLocker) {

    /**
     * Returns the nullQuiz given at construction unchanged; nothing in this cell reads it.
     */
    override val model: Quiz
        get() = nullQuiz

    /**
     * A new renderer is built on every access, each holding the category's current survival
     * settings.
     */
    override val renderer: QKViewModelCellRenderer
        get() = SurvivalChallengeCellRenderer(quizCategory.survival)

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        activity.startActivity(Intent(activity, SurvivalChallengeActivity::class.java).apply {
            QuizCategoryExtras.putQuizCategory(this, quizCategory)
        })
    }

    /**
     * All content is fixed when the view is created, so this renderer needs no holder or tag.
     */
    private class SurvivalChallengeCellRenderer(
        private val survival: QuizCategorySurvival
    ) : QKViewModelCellRenderer {

        /**
         * Left empty because label, colors and images are all set once in createView.
         */
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
            // The image view gets a background drawable rather than an image source.
            view.findViewById<View>(R.id.qk_study_object_cell).setBackgroundResource(R.drawable.qk_challenge_list_survival_challenge_cell_background)
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image).setBackgroundResource(R.drawable.qk_challenge_list_challenge_mode)
            view.findViewById<TextView>(R.id.qk_study_object_cell_name).run {
                // The text color is resolved through the parent's context, so it follows that
                // context's resources.
                setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))
                // The label is the survival mode's name resource.
                setText(survival.nameResID)
            }
            return view
        }
    }
}
