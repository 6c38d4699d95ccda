/*
 * Renders a quiz category cell with the shared study-object layout. It passes barBase up so the
 * base and space bars get sized, and it fills the score label with the category's per-question
 * score and its question count.
 */
package quiz.cell

import android.view.View
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class QuizCategoryCellRenderer(barBase: Int) : StudyObjectCellBase(barBase), QKViewModelCellRenderer {

    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        bindStudyObject(view, viewModel.model as QuizCategory, position)
    }

    override fun bindScoreLabel(view: TextView?, studyObject: StudyObject) {
        setCategoryScoreText(view, studyObject as QuizCategory)
    }

    fun setCategoryScoreText(view: TextView?, studyObject: QuizCategory) {
        // For example, a questionScore of 5 and a questionsCount of 20 give "5点 x 20問".
        view!!.text = String.format(Locale.JAPAN,
            "%d点 x %d問", studyObject.questionScore, studyObject.questionsCount)
    }
}
