/*
 * Renders a study object cell from a given layout. createView inflates the layout and stores a
 * holder with the cell, name and image views in the view's tag. bind reads that holder back and
 * fills in the name, the image and the style's colors. Views missing from the layout are skipped
 * through null checks. bind requires a view made by createView and a view model whose model is a
 * StudyObject.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/**
 * 学習オブジェクトのセルを指定レイアウトで描画するRenderer（名前・画像・スタイルの色）
 */
open class StudyObjectCellRenderer(@LayoutRes private val layoutResID: Int) : QKViewModelCellRenderer {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        // attachToRoot is false because the list adds the returned view itself.
        val view = inflater.inflate(layoutResID, parent, false)
        view.tag = StudyObjectCellHolder().apply {
            cellView = view.findViewById(R.id.qk_study_object_cell)
            nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)?.apply {
                DisplayUtils.applyAppTypeface(this)
            }
            imageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
        }
        return view
    }

    override fun bind(cell: View, viewModel: BaseCellViewModel, position: Int) {
        val holder = cell.tag as StudyObjectCellHolder
        val studyObject = viewModel.model as StudyObject
        holder.nameView?.let { DisplayUtils.setTextMaybeHtml(it, studyObject.name) }
        // With no image, the image view keeps whatever the layout defines.
        if (studyObject.hasImage) {
            holder.imageView?.setImageResource(studyObject.imageResID)
        }
        // With no style, the layout's text color and background stay.
        studyObject.qkStyle?.let { style ->
            holder.nameView?.setTextColor(style.textColor)
            holder.cellView?.setBackgroundResource(style.cellBackgroundResID)
        }
    }
}
