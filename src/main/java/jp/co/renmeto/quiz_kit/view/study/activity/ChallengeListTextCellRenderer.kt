/*
 * Renders a list cell that shows only a study object's name. createView inflates the layout, sets
 * the background and text colour once, and stores a ViewHolder in the view's tag. bind runs on
 * every reuse and only replaces the name text.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class ChallengeListTextCellRenderer(
    private val backgroundResId: Int,
    private val layoutResId: Int,
    private val textColorResId: Int,
) : QKViewModelCellRenderer {
    override fun bind(view: View, viewModel: BaseCellViewModel, pos: Int) {
        // This cast requires a view built by createView, and the next line requires the cell's
        // model to be a StudyObject; otherwise a ClassCastException is thrown.
        val holder = view.tag as ViewHolder
        holder.nameView.text = (viewModel.model as StudyObject).name
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = ViewHolder(view)
        view.tag = holder

        holder.cellView.setBackgroundResource(backgroundResId)

        val color = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameView.setTextColor(color)

        return view
    }

    class ViewHolder(parentView: View) {
        val cellView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = cellView.findViewById(R.id.qk_study_object_cell_name)
    }
}
