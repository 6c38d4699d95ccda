/*
 * Shows a study-list cell for today's recommended quiz and starts that quiz when the cell is
 * tapped. The view model is backed by the shared VirtualStudyObject. Its renderer inflates the
 * cell and stores a CellHolder in the view's tag. On bind, it fills the holder's two text views
 * with the first question's subtitle and the quiz's pankuzu text. Binding and the tap action each
 * query TodaysRecommendedQuizFeature again and use only the first quiz; with no quizzes, bind
 * leaves the cell as it was and the tap does nothing.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import navigation.QuizChallengeLauncher
import services.AppServices

class TodaysRecommendedQuizViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {
    override val model: StudyObject = VirtualStudyObject.virtualStudyObject

    /**
     * A new renderer is built on every read of this property; the renderer class has no fields, so
     * any instance works the same.
     */
    override val renderer: QKViewModelCellRenderer
        get() = TodaysRecommendedQuizCellRenderer()

    class TodaysRecommendedQuizCellRenderer : QKViewModelCellRenderer {
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            val quizzes = TodaysRecommendedQuizFeature.currentRecommendedQuizzes(view.context)
            if (quizzes.isEmpty()) return


            val quiz = quizzes.first()
            val questions = quiz.questions

            // A quiz without questions also leaves the cell unbound, because the name text comes
            // from its first question.
            if (questions.isEmpty()) return

            val question = questions.first()
            // createView must have produced this view, because the cast relies on the CellHolder
            // it stored in the tag.
            val viewHolder = view.tag as CellHolder
            DisplayUtils.setTextMaybeHtml(
                viewHolder.nameView,
                question.normalizedPlayerSubtitle()
            )
            // The pankuzu text is wrapped in parentheses with spaces, e.g. X is shown as "( X )".
            DisplayUtils.setTextMaybeHtml(
                viewHolder.pankuzuView, "( " + quiz.generatePankuzu() + " )"
            )
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(
                R.layout.qk_study_todays_recommended_quiz_cell, parent, false
            ) as ViewGroup
            val holder = CellHolder(
                view.findViewById(R.id.qk_study_object_cell),
                view.findViewById(R.id.qk_study_object_cell_name),
                view.findViewById(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)
            )

            DisplayUtils.applyAppTypeface(holder.nameView)

            // The holder goes in the tag so bind can reach the text views without looking them up
            // again.
            view.tag = holder
            return view
        }
    }

    /**
     * Holds the views found once in createView; bind reads nameView and pankuzuView.
     */
    class CellHolder(
        private val cellViw: View,
        val nameView: TextView,
        val pankuzuView: TextView
    )

    override fun performAction(activity: FragmentActivity) {
        val recommendedQuizzes = TodaysRecommendedQuizFeature.currentRecommendedQuizzes(activity)
        if (recommendedQuizzes.isEmpty()) return

        /**
         * The selection sound plays only when there is a quiz to launch, because the empty case
         * returned above.
         */
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())

        /**
         * Launches the first recommended entry wrapped as a TodaysRecommendedQuiz, the same entry
         * bind shows as long as the feature returns the same list.
         */
        QuizChallengeLauncher.startDelayed(activity, TodaysRecommendedQuiz(recommendedQuizzes.first()))
    }

}
