/*
 * Renders quiz cells on the drill list as special test-style cells. bind lets the parent renderer
 * fill the view first, then paints every text view with the special-cell color, bolds the name and
 * swaps the background. It then shows or hides the record and challenge-time views depending on
 * whether the quiz is recordable. Recordability is false whenever SpecialQuizFeature is enabled
 * and has a subject; otherwise it follows quiz.quizRecordable. Every quiz gets the same stamp
 * image, and one shared instance serves all cells.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel

/**
 * DrillQuizCellViewModelを描画するためのQuizCellRendererクラス
 */
class QuizCellRenderer : DrillChallengeListQuizCellRenderer() {

    /**
     * The feature check comes first, so quiz.quizRecordable is read only when the feature is
     * disabled or has no subject.
     */
    fun isQuizRecordable(context: Context, quiz: Quiz): Boolean {
        return if (SpecialQuizFeature.enabled(context) && SpecialQuizFeature.hasSubject(context)) {
            false
        } else quiz.quizRecordable

    }

    /**
     * super.bind must run first: everything below overwrites the colors, typeface, background and
     * visibilities it may have set.
     */
    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        super.bind(view, viewModel, position)
        // A null tag ends binding quietly after the parent's work. A tag of any other type makes
        // the cast throw.
        val holder = view.tag as ViewHolder? ?: return
        val textColor = ContextCompat.getColor(view.context,
                R.color.qk_challenge_list_special_cell_text_color)
        holder.nameView?.setTextColor(textColor)
        // Keeps the current typeface family and only adds bold.
        holder.nameView?.let { it.setTypeface(it.typeface, Typeface.BOLD) }
        holder.backgroundView?.setBackgroundResource(R.drawable.qk_challenge_list_test_quiz_cell_background)
        holder.detailView?.setTextColor(textColor)
        holder.recordTitleView?.setTextColor(textColor)
        holder.recordView?.setTextColor(textColor)
        holder.recordTimeView?.setTextColor(textColor)
        holder.challengeTimeTitleView?.setTextColor(textColor)
        holder.challengeTimeView?.setTextColor(textColor)

        val context = view.context
        // Recordable quizzes show the challenge-time views only when the category's challengeTime
        // is above 0. With 0, the challenge-time title and value are hidden.
        if (isQuizRecordable(context, viewModel.model as Quiz)) {
            if ((viewModel.model as Quiz).quizCategory.challengeTime > 0) {
                holder.challengeTimeTitleView?.visibility = View.VISIBLE
                holder.challengeTimeView?.visibility = View.VISIBLE
                holder.recordTimeView?.visibility = View.VISIBLE
            } else {
                holder.challengeTimeTitleView?.visibility = View.GONE
                holder.challengeTimeView?.visibility = View.GONE
            }

        } else {
            // Resizes the name view to a dimension picked by a fresh isQuizRecordable check. The
            // height is written back through layoutParams so the layout picks up the change.
            holder.nameView?.let { nameView ->
                val resID: Int = if (isQuizRecordable(view.context, (viewModel.model as Quiz)))
                    R.dimen.qk_challenge_list_quiz_cell_name_layout_height
                else
                    R.dimen.qk_challenge_list_quiz_cell_layout_height
                val paramHeight = view.context.resources.getDimensionPixelSize(resID)
                val lp = nameView.layoutParams
                lp.height = paramHeight
                nameView.layoutParams = lp
            }

            // Non-recordable quizzes hide all record and challenge-time views.
            holder.recordView?.visibility = View.GONE
            holder.recordTitleView?.visibility = View.GONE
            holder.recordTimeView?.visibility = View.GONE
            holder.challengeTimeTitleView?.visibility = View.GONE
            holder.challengeTimeView?.visibility = View.GONE
        }
    }

    /**
     * Ignores the quiz and the position: every cell gets the same test-quiz stamp.
     */
    override fun bindStampImage(holder: ViewHolder, quiz: Quiz, position: Int) {
        holder.imageView?.setImageResource(R.drawable.qk_challenge_list_test_quiz)
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers. DrillQuizCellViewModel returns this
         * instance as its renderer.
         */
        @JvmField
        val shared = QuizCellRenderer()
    }
}
