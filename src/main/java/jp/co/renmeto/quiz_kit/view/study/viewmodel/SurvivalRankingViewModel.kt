/*
 * Shows one SurvivalRanking entry as a list row with rank number, name and score, optionally
 * restyled by a QKStyle. createView inflates the row, applies the app typeface to its three text
 * views and keeps them in a CellHolder set as the view's tag. bind reads that holder back, writes
 * the rank from the list position and the entry's name and points, then applies the style if one
 * was given. Tapping a row does nothing.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import androidx.fragment.app.FragmentActivity

class SurvivalRankingViewModel(
    override val model: SurvivalRanking,
    clickLocker: ClickLocker,
    private val style: QKStyle?
) : BaseCellViewModel(clickLocker) {

    /**
     * A new renderer is built on each access, carrying the style from construction; a null style
     * leaves the layout's own colors.
     */
    override val renderer: QKViewModelCellRenderer
        get() = SurvivalRankingCellRenderer(style)

    /**
     * Empty, so ranking rows are display-only.
     */
    override fun performAction(activity: FragmentActivity) {
    }

    /**
     * Caches the views found once in createView so bind can update them without searching again.
     */
    class CellHolder {
        var cellView: View? = null
        var indexView: TextView? = null
        var scoreView: TextView? = null
        var titleView: TextView? = null
    }

    class SurvivalRankingCellRenderer(
        private val style: QKStyle?
    ) : QKViewModelCellRenderer {

        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            // The tag must be the CellHolder from createView, and the model must be a
            // SurvivalRanking, or these casts fail.
            val holder = view.tag as CellHolder
            val model = viewModel.model as SurvivalRanking
            holder.indexView?.run {
                // position is zero-based and shown one-based: position 0 gives "1." and position 9
                // gives "10.".
                text = String.format("%d.", position + 1)
            }
            holder.titleView?.run {
                // NOTE: 毎回同じ文字列をセット
                text = model.name
            }
            holder.scoreView?.run {
                text = model.pointString
            }
            // All three texts get the same color, and the cell background is replaced only when a
            // style exists.
            style?.also {
                holder.indexView?.setTextColor(it.textColor)
                holder.scoreView?.setTextColor(it.textColor)
                holder.titleView?.setTextColor(it.textColor)

                holder.cellView?.setBackgroundResource(it.cellBackgroundResID)
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false).let { view ->
                @Suppress("UNCHECKED_CAST")
                view as ViewGroup
            }
            view.tag = CellHolder().apply {
                cellView = view.findViewById(R.id.qk_study_object_cell)
                // Non-null casts here fail if an id is missing or not a TextView, while cellView
                // may stay null.
                indexView = (view.findViewById<View>(R.id.qk_study_object_cell_index) as TextView).apply {
                    DisplayUtils.applyAppTypeface(this)
                }
                scoreView = (view.findViewById<View>(R.id.qk_study_study_quiz_category_param_score_value) as TextView).apply {
                    DisplayUtils.applyAppTypeface(this)
                }
                titleView = (view.findViewById<View>(R.id.qk_study_study_quiz_category_param_title_value) as TextView).apply {
                    DisplayUtils.applyAppTypeface(this)
                }
            }
            return view
        }
    }
}
