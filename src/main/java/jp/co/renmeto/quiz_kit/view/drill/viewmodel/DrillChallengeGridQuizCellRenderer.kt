/*
 * Draws one quiz as a grid cell. The cell shows its 1-based position, a status image and a score
 * in 点. createView inflates the cell and keeps a ViewHolder in its tag, and bind reads that holder
 * back. bind then picks one of three states: passed, failed or not yet played. One shared instance
 * is offered through sharedInstance.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class DrillChallengeGridQuizCellRenderer : QKViewModelCellRenderer {

    inner class ViewHolder(view: View) {
        /**
         * A missing view id fails here with a null error rather than later in bind.
         */
        val numberView: TextView = view.findViewById<View>(R.id.qk_quiz_cell_number)!! as TextView
        val imageView: ImageView = view.findViewById<View>(R.id.qk_quiz_cell_quiz_image)!! as ImageView
        val textView: TextView = view.findViewById<View>(R.id.qk_quiz_cell_text)!! as TextView
    }

    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {

        // The cell's view model must hold a Quiz; any other model type throws.
        val quiz = viewModel.model as Quiz

        val holder = view.tag as ViewHolder
        // Position is zero-based, so the first cell shows 1.
        holder.numberView.text = Integer.toString(position + 1)

        // A quiz with no challenged questions shows the play image and a blank score instead of a
        // rate.
        if (quiz.cachedChallengedQuestionsCount > 0) {
            // The percentage is computed in float and then cut down to an integer. For example, 8
            // cleared of 10 answers gives 80, and 7 of 9 gives 77.77, which becomes 77.
            val passedRate = (quiz.cachedClearedQuestionsCount / quiz.answerCount.toFloat() * 100).toInt()
            // A score of 80 or more counts as passed; 79 and below counts as failed.
            if (80 <= passedRate) {
                holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_passed)
                holder.textView.setTextColor(ContextCompat.getColor(view.context,R.color.qk_challenge_grid_quiz_cell_text_passed_color))
            } else {
                holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_failed)
                holder.textView.setTextColor(ContextCompat.getColor(view.context,R.color.qk_challenge_grid_quiz_cell_text_failed_color))
            }
            holder.textView.text = "$passedRate 点"
        } else {
            holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_play)
            holder.textView.setTextColor(ContextCompat.getColor(view.context,R.color.qk_challenge_grid_quiz_cell_text_play_color))
            holder.textView.text = "--- 点"
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_quiz_grid_cell, parent, false)
        view.tag = ViewHolder(view)
        return view
    }

    companion object {

        /**
         * A single renderer is enough because all per-cell state lives in each view's ViewHolder.
         */
        private val shared = DrillChallengeGridQuizCellRenderer()

        fun sharedInstance(): DrillChallengeGridQuizCellRenderer {
            return shared
        }
    }
}
