/*
 * Builds plain button cells for a list. createView makes a Button with a fixed size and style
 * taken from the constructor's values, and bind later puts a study object's name on it. Styling
 * happens only when the view is created, so bind changes nothing but the text.
 */
package quiz.cell

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * When a resource ID is 0, that style step is skipped and the Button keeps its own default.
 */
class ButtonCellRenderer(
    private val cellWidth: Int,
    private val cellHeight: Int,
    private val backgroundResId: Int,
    private val textSizeResId: Int,
    private val textColorResId: Int
) : QKViewModelCellRenderer {

    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        // Both casts expect a view made by createView and a cell whose model is a StudyObject, or
        // they throw ClassCastException.
        val button = view as Button
        val studyObject = viewModel.model as StudyObject
        DisplayUtils.setTextMaybeHtml(button, studyObject.name)
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val button = Button(parent.context)
        button.setLayoutParams(AbsListView.LayoutParams(cellWidth, cellHeight))
        DisplayUtils.applyAppTypefaceStyle(button, Typeface.BOLD)
        button.gravity = Gravity.CENTER
        val resources = parent.context.resources
        if (textSizeResId != 0) {
            // The dimension is read already in pixels, so COMPLEX_UNIT_PX keeps it from being
            // scaled a second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(textSizeResId).toFloat())
        }
        if (textColorResId != 0) {
            button.setTextColor(ContextCompat.getColor(parent.context, textColorResId))
        }
        if (backgroundResId != 0) {
            button.setBackgroundResource(backgroundResId)
        }
        return button
    }
}
