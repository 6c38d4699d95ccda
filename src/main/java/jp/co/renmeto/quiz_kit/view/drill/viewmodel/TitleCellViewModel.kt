/*
 * Defines a list cell that shows a category name as a heading. The model is the category's
 * nullQuiz, taken once at construction. The renderer inflates the title layout, keeps a ViewHolder
 * in the view's tag and writes the category name into its text view.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * クイズのカテゴリ名を表示するためのセルのViewModel。
 *
 * 選択された場合のperformAction()は何もしない。
 */
class TitleCellViewModel(private val quizCategory: QuizCategory, clickLocker: ClickLocker) : BaseCellViewModel(clickLocker) {
    /**
     * Read from quizCategory.quizzes at construction, and returned on every later access to model.
     */
    private val nullQuiz: Quiz = quizCategory.quizzes.nullQuiz

    /**
     * Holds its own reference to the category, so bind does not need the view model to find the
     * name.
     */
    private class TitleCellRenderer(private val quizCategory: QuizCategory) : QKViewModelCellRenderer {

        /**
         * Storing the ViewHolder in the tag is what lets bind find the text view without another
         * lookup.
         */
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_challenge_list_title, parent, false)
            view.tag = ViewHolder(view)
            return view
        }

        /**
         * Works only on views made by createView: the non-null cast throws if the tag is null or
         * another type. viewModel and position are ignored.
         */
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            val holder = view.tag as ViewHolder
            holder.titleView.text = quizCategory.name
        }

        /**
         * Finds R.id.text_view once. The cast fails if that id is not a TextView in the title
         * layout.
         */
        class ViewHolder(parentView: View) {
            val titleView: TextView

            init {
                this.titleView = parentView.findViewById<View>(R.id.text_view) as TextView
            }
        }
    }

    /**
     * Returns a new renderer wrapping the same category on every access.
     */
    override val renderer: QKViewModelCellRenderer get() {
        return TitleCellRenderer(quizCategory)
    }

    override val model: Quiz
        get() = nullQuiz

    override fun performAction(activity: FragmentActivity) {
        // Do nothing.
    }
}
