/*
 * Builds and styles list cells for study objects. createView inflates the layout, finds the cell,
 * name and image views and stores them in a StudyObjectCellHolder set as the view's tag. It also
 * fills the name once from either a fixed string or a string resource. bind later reads that
 * holder back from the tag and, only when the bound model is a StudyObject with a style, applies
 * the style's text color and cell background. A view must come from createView before it is bound,
 * since bind casts its tag.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.util.DisplayUtils

open class StudyObjectCellRenderer2(
    private val layoutResID: Int,
    private val labelResID: Int,
    private val imageResID: Int
) : QKViewModelCellRenderer {
    /**
     * Passes 0 as labelResID, which is never used because the non-null text set here takes
     * priority in createView.
     */
    constructor(layoutResID: Int, text: String, imageResID: Int) : this(layoutResID, 0, imageResID) {
        this.text = text   // nameViewにセットされる文字列
    }

    private var text: String? = null


    /**
     * Only restyles the cell; the name text and image are set once in createView and do not change
     * per position or model.
     */
    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        // The tag must be the holder stored by createView; any other or missing tag makes the cast
        // fail.
        view.tag.let { tag ->
            @Suppress("UNCHECKED_CAST")
            (tag as StudyObjectCellHolder)
        }.also { cellHolder ->
            (viewModel.model as StudyObject).qkStyle?.let { style ->
                cellHolder.nameView?.setTextColor(style.textColor)
                // Each styled field is written only when its view was found, so a layout without
                // these ids is skipped silently.
                cellHolder.cellView?.setBackgroundResource(style.cellBackgroundResID)
            }
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResID, parent, false).let { view ->
            @Suppress("UNCHECKED_CAST")
            view as ViewGroup
        }
        view.tag = StudyObjectCellHolder().apply {
            cellView = view.findViewById(R.id.qk_study_object_cell)
            nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)?.apply {
                DisplayUtils.applyAppTypeface(this)
            }
            // A non-null text wins; otherwise labelResID is used, so the primary constructor
            // always shows the resource label.
            text?.let { text ->
                nameView?.setText(text)
            } ?: run {
                nameView?.setText(labelResID)
            }
            // The image is optional: if the layout has no such id, imageView stays null and no
            // image is set.
            imageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
            imageView?.setImageResource(imageResID)
        }
        return view
    }
}
