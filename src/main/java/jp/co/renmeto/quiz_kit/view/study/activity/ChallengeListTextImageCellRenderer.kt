/*
 * Renders a list cell with a study object's name and image. createView inflates the layout and
 * fixes the background, the text colour and optional image padding once, and it caches the child
 * lookups in a ViewHolder tag. bind sets the name and image resource each time the view is reused.
 * The layout and colour have defaults, so a caller can pass only the background resource.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class ChallengeListTextImageCellRenderer(
    private val backgroundResId: Int,
    private val layoutResId: Int = R.layout.qk_challenge_list_text_image_cell,
    private val textColorResId: Int = R.color.qk_challenge_list_special_cell_text_color,
    private val paddingPx: Int = 0
) : QKViewModelCellRenderer {
    override fun bind(view: View, viewModel: BaseCellViewModel, pos: Int) {
        val holder = view.tag as ViewHolder
        holder.nameView.text = (viewModel.model as StudyObject).name
        // The model is cast to StudyObject a second time here, so any other model type fails on
        // the name line before this one runs.
        holder.imageView.setImageResource((viewModel.model as StudyObject).imageResID)
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = ViewHolder(view)
        view.tag = holder

        holder.cellView.setBackgroundResource(backgroundResId)

        val color = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameView.setTextColor(color)

        // Padding is set only for positive values, so the default of 0 or a negative value leaves
        // the image padding from the layout unchanged.
        if (paddingPx > 0) {
            holder.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }

        return view
    }

    class ViewHolder(parentView: View) {
        val cellView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = cellView.findViewById(R.id.qk_study_object_cell_name)
        val imageView: ImageView = cellView.findViewById(R.id.qk_study_object_cell_image)
    }
}
