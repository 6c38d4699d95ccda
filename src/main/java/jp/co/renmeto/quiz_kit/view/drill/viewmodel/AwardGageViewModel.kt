/*
 * Shows one list cell with a progress gauge of cleared questions against all questions in a
 * category, and a trophy button that calls a supplied action. The view model builds a
 * CellRenderer. The renderer's createView inflates the layout and stores a ViewHolder in the
 * view's tag, and bind later reads that holder back. bind then sets the gauge and the counter text
 * from the category's two counts. When the two counts are equal, bind switches to the completed
 * look: it hides the counter, shows the trophy circle, turns the icon red and starts two looping
 * animations.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.drill.component.GageView
import jp.co.renmeto.quiz_kit.view.drill.component.TrophyCircleView
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class AwardGageViewModel(
    private val quizCategory: QuizCategory,
    private val action: () -> Unit,
    clickLocker: ClickLocker
) : BaseCellViewModel(clickLocker) {

    /**
     * Placeholder model that ties this cell to its category; it holds no quiz content of its own.
     */
    override val model: VirtualTextImageQuiz =
        VirtualTextImageQuiz(quizCategory, "", 0)

    /**
     * A getter with no backing field, so every read builds a new renderer with its own animation
     * objects.
     */
    override val renderer: QKViewModelCellRenderer get() =
        CellRenderer(quizCategory, action)

    /**
     * Tapping the cell runs the action only while some questions in the category are still not
     * cleared; once the category is complete, a cell tap does nothing.
     */
    override fun performAction(activity: FragmentActivity) {
        if (quizCategory.questionsCount != quizCategory.clearedQuestionsCount) {
            action()
        }
    }

    private class CellRenderer(
        private val quizCategory: QuizCategory,
        private val action: () -> Unit
    ) : QKViewModelCellRenderer {

        private class ViewHolder(view: View) {
            val gageView: GageView = view.findViewById(R.id.gageView)
            val textView: TextView = view.findViewById(R.id.text_view)
            val trophyButtonView: View = view.findViewById(R.id.trophyButtonView)
            val trophyIconView: ImageView = view.findViewById(R.id.trophyIconView)
            val trophyCircleView: TrophyCircleView = view.findViewById(R.id.trophyCircleView)
        }

        /**
         * Turns the trophy circle one full turn, from 360 to 0 degrees, about its centre, which is
         * counter-clockwise. The turn runs at constant speed and repeats forever.
         */
        private val rotateAnimation = RotateAnimation(
            360f,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator()
            // 10000 * 3 / 2 gives 15000 ms, so one turn takes 15 seconds.
            duration = 10000L * 3 / 2
            repeatCount = Animation.INFINITE
        }

        /**
         * Shrinks the trophy button to 95% about its centre, then grows it back.
         */
        private val pulsateAnimation = ScaleAnimation(
            1.0f,
            0.95f,
            1.0f,
            0.95f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // CycleInterpolator(0.1f) plays a tenth of a sine cycle over the 200 ms run. Each
            // repeat waits 700 ms and runs in the other direction, which makes a repeated gentle
            // pulse.
            interpolator = CycleInterpolator(0.1f)
            duration = 200L
            startOffset = 700L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            // Relies on createView having stored a ViewHolder in the tag; any other view would
            // throw here.
            val holder = view.tag as ViewHolder

            val categoryCount = quizCategory.questionsCount
            val clearedCount = quizCategory.clearedQuestionsCount
            val color = Color.BLACK
            // For example, 12 of 12 cleared counts as complete, while 11 of 12 does not.
            val isCompleted = categoryCount == clearedCount

            holder.gageView.setProgress(categoryCount, clearedCount)
            holder.textView.text = "$clearedCount / $categoryCount"
            holder.textView.setTextColor(color)
            holder.textView.alpha = 0.25f

            holder.textView.visibility = if (isCompleted) View.INVISIBLE else View.VISIBLE
            holder.trophyCircleView.visibility = if (isCompleted) View.VISIBLE else View.INVISIBLE
            holder.trophyIconView.imageTintList = ColorStateList.valueOf(
                if (isCompleted) Color.RED else Color.BLACK
            )
            // The icon is fully opaque (255) when complete and about a quarter opaque (63)
            // otherwise.
            holder.trophyIconView.imageAlpha = if (isCompleted) 255 else 63

            if (isCompleted) {
                // The larger padding shrinks the icon inside the turning circle; it is applied
                // only in the completed case.
                val padding =
                    view.context.resources.getDimension(R.dimen.qk_padding_l).toInt()
                holder.trophyIconView.setPadding(padding, padding, padding, padding)

                holder.trophyCircleView.startAnimation(rotateAnimation)
            }

            // Unlike performAction, the trophy button calls the action whether or not the category
            // is complete.
            holder.trophyButtonView.setOnClickListener { action() }
            if (isCompleted) {
                holder.trophyButtonView.startAnimation(pulsateAnimation)
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
            inflater.inflate(R.layout.qk_challenge_award_gage, parent, false).apply {
                tag = ViewHolder(this)
            }
    }
}
