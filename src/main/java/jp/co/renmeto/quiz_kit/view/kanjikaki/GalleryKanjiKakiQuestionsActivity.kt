/*
 * Shows the questions of one quiz category as a grid of square text cells, each showing a
 * question's answer, and opens the gallery detail screen for the tapped question. The category is
 * read from the launching intent in setObjectsOnCreate. onCreate then titles the screen and wires
 * a QuestionCellAdapter over a QuizCategoryQuestionsGalleryDataSource built from the category's
 * questions. The adapter hands cell creation and binding to CellViewFactory, which reads its sizes
 * once and reuses them for every cell.
 */
package jp.co.renmeto.quiz_kit.view.kanjikaki

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import app.quiz.intent.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import navigation.KanjiKakiGalleryLauncher
import services.AppServices

class GalleryKanjiKakiQuestionsActivity : CommonActivity() {

    /**
     * Set only in setObjectsOnCreate; the title, qkStyle and screenNameParam all read it, so any
     * of them running before that call throws UninitializedPropertyAccessException.
     */
    lateinit var quizCategory: QuizCategory

    override val pageName: String = "gallery/quiz_categories"

    override val screenNameParam: String
        get() = quizCategory.id

    override fun hasBanner(): Boolean {
        return true
    }

    override val layoutResID: Int
        get() = R.layout.qk_gallery_kanji_kaki_questions

    override fun qkStyle(): QKStyle? {
        // 共通部分は問題集カテゴリーのデータを認識する。
        return quizCategory.qkStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = quizCategory.description

        val cellsView = findViewById<View>(R.id.qk_study_cells) as GridView
        cellsView.adapter = QuestionCellAdapter(this, QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, null))
    }

    override fun setObjectsOnCreate() {
        this.quizCategory = QuizCategoryExtras.getQuizCategory(intent)
    }

    /**
     * The count and items both come straight from the data source, so the grid has one cell per
     * question, in the data source's order.
     */
    inner class QuestionCellAdapter(context: Context, private val galleryDataSource: GalleryDataSource) : BaseAdapter() {

        private var cellFactory = CellViewFactory(context)

        override fun getCount(): Int {
            return galleryDataSource.questionsCount
        }

        override fun getItem(position: Int): Any? {
            return galleryDataSource[position]
        }

        /**
         * Every row reports id 0, so ids cannot tell cells apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val question = getItem(position) as Question
            // A recycled convertView is rebound rather than rebuilt. The click listener is
            // replaced on every bind so that a reused cell opens the question it now shows, not
            // the one it showed before.
            val cell = convertView ?: cellFactory.createCell(parent)
            cellFactory.bindQuestion(cell, question)
            cell.setOnClickListener { openQuestion(question, this@GalleryKanjiKakiQuestionsActivity, it) }

            return cell
        }

        private fun openQuestion(question: Question, activity: GalleryKanjiKakiQuestionsActivity, v: View?) {
            KanjiKakiGalleryLauncher(question.quizCategory, question).start(activity)
        }
    }

    class CellViewFactory(context: Context) {
        private val cellWidth: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width)
        private val cellTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize)
        /**
         * One LayoutParams instance, square at cellWidth by cellWidth, is shared by every cell
         * this factory creates.
         */
        private val layoutParams: AbsListView.LayoutParams = AbsListView.LayoutParams(cellWidth, cellWidth)

        fun createCell(parent: ViewGroup): View {
            val textView = TextView(parent.context)
            textView.layoutParams = layoutParams
            textView.setBackgroundResource(R.drawable.qk_gallery_question_cell_background)
            textView.setTextColor(Color.BLACK)
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize.toFloat())
            textView.gravity = Gravity.CENTER

            val services = AppServices
            // Without a configured challenge typeface the cell keeps the TextView default.
            if (services.appInfo().challengeTextTypeFace != null) {
                textView.typeface = services.appInfo().challengeTextTypeFace
            }


            return textView
        }

        fun bindQuestion(view: View, question: Question) {
            // The cast holds because createCell makes only TextViews.
            val textView = view as TextView
            textView.text = question.answer
        }
    }
}
