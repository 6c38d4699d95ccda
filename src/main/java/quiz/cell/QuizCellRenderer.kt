/*
 * Renders a single quiz cell with the shared study-object layout. The default barBase of 0 leaves
 * the base and space bars alone. The score label pairs the category's per-question score with this
 * quiz's own question count.
 */
package quiz.cell

import android.view.View
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class QuizCellRenderer : StudyObjectCellBase(), QKViewModelCellRenderer {

    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        bindStudyObject(view, viewModel.model as StudyObject, position)
    }

    override fun bindScoreLabel(view: TextView?, studyObject: StudyObject) {
        setQuizScoreText(view, studyObject as Quiz)
    }

    fun setQuizScoreText(view: TextView?, studyObject: Quiz) {
        // A missing label is skipped rather than written to.
        if (view != null) {
            view.text = String.format(Locale.JAPAN,
                "%d点 x %d問", studyObject.quizCategory.questionScore, studyObject.questionsCount)
        }
    }
}
