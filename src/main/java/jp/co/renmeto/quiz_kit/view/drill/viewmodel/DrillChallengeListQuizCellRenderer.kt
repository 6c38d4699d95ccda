/*
 * Draws one drill challenge quiz as a list row. The row holds a stamp image, the quiz name and
 * description, a manten count and title, and an optional record time. createView stores a
 * ViewHolder in the view's tag, and bind and bindWithCompletion both read it back. bindStampImage
 * chooses the image from the manten count and the cleared and challenged counts, and subclasses
 * may override it. bindWithCompletion bounces the stamp image three times and then calls the
 * completion.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * Renderer for DrillChallenge Quiz.
 */
open class DrillChallengeListQuizCellRenderer() : QKViewModelCellRenderer {

    /**
     * Lookups may return null, so bind writes through safe calls. The name text is shrunk once,
     * when the holder is created, and only on small screens.
     */
    protected class ViewHolder(parentView: View) {
        val cellView = parentView.findViewById<View>(R.id.qk_quiz_cell)
        val imageView = parentView.findViewById<ImageView>(R.id.qk_quiz_cell_quiz_image_view)
        val nameView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_name)?.apply {
            if (DisplayUtils.isSmallScreen()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.shrinkIfSmall(textSize.toInt()).toFloat())
                DisplayUtils.applyAppTypeface(this)
            }
        }
        val descriptionView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_description)
        val mantenView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_manten)
        val mantenCountView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_manten_count)
        val countView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_count)
        val recordSecondsView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_record_seconds)
        val secondsView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_seconds)
        /**
         * Alias properties for the same views. recordTimeView and challengeTimeView both return
         * recordSecondsView.
         */
        val backgroundView get() = cellView
        val detailView get() = descriptionView
        val recordTitleView get() = mantenView
        val recordView get() = mantenCountView
        val recordTimeView get() = recordSecondsView
        val challengeTimeTitleView get() = secondsView
        val challengeTimeView get() = recordSecondsView
    }

    /**
     * Scales the view up, and when that finishes, scales it back to 1 before calling onEnd. One
     * call is therefore one pulse lasting twice the duration.
     */
    private fun animateScale(view: View, scale: Float, duration: Long, onEnd: (() -> Unit)?) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).withEndAction { resetScale(view, duration, onEnd) }.start()
    }

    private fun resetScale(view: View, duration: Long, onEnd: (() -> Unit)?) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(duration).withEndAction { onEnd?.invoke() }
    }

    /**
     * Chains pulses by calling itself from each pulse's end action. With a count of 3 and 150 ms,
     * that gives three pulses of 300 ms each, about 900 ms in all, before completion runs.
     */
    private fun animateRepeatedly(view: View, scaleUpFactor: Float, duration: Long, repeatCount: Int, completion: (() -> Unit)?) {
        if (repeatCount > 0) {
            animateScale(view, scaleUpFactor, duration) {
                animateRepeatedly(view, scaleUpFactor, duration, repeatCount - 1, completion)
            }
        } else {
            completion?.invoke()
        }
    }

    override fun bindWithCompletion(view: View, viewModel: BaseCellViewModel, position: Int, completion: (() -> Unit)?) {
        // A null tag ends the call without animating; a tag of another type throws.
        val holder = view.tag as ViewHolder? ?: return
        val imageView = holder.imageView
        (imageView?.parent as ViewGroup).apply {
            clipChildren = false
        }
        imageView.bringToFront()
        animateRepeatedly(imageView, 1.2f, 150L, 3, completion)
    }

    override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
        val quiz = viewModel.model as Quiz

        val holder = view.tag as ViewHolder? ?: return

        bindStampImage(holder, quiz, position)

        holder.nameView?.let{ DisplayUtils.setTextMaybeHtml(it, quiz.name) }
        holder.descriptionView?.text = quiz.description
        holder.mantenCountView?.text = quiz.mantenCount.toString()
        holder.mantenView?.setText(AppServices.appInfo().appType.mantenNameResIDFromQuiz(quiz))

        // A challenge time of zero or less hides both time views, so rows without a time limit
        // show no record.
        if (quiz.quizCategory.challengeTime > 0) {
            holder.recordSecondsView?.visibility = View.VISIBLE
            holder.secondsView?.visibility = View.VISIBLE
            holder.recordSecondsView?.text = quiz.getRecordTimeString()
        } else {
            holder.recordSecondsView?.visibility = View.GONE
            holder.secondsView?.visibility = View.GONE
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.qk_quiz_cell, parent, false).apply {
            tag = ViewHolder(this)
        }
    }

    protected open fun bindStampImage(holder: ViewHolder, quiz: Quiz, position: Int) {
        val imageView = holder.imageView
        (imageView?.parent as ViewGroup).apply {
            clipChildren = false
            (parent as ViewGroup).clipChildren = false
        }
        imageView.bringToFront()

        val appResources = AppServices.studyConfig()

        // The first matching branch wins. A quiz with some manten but with cleared questions still
        // below its answer count gets a progress image, even when its manten count is 3 or more.
        // For example, manten 2 with all answers cleared gives the perfect stamp. Manten 0 with
        // some challenged questions gives a progress image.
        val imageID = if (quiz.mantenCount >= 1 && quiz.cachedClearedQuestionsCount < quiz.answerCount) {
            val imageIDs = appResources.getDrillChallengeListProgressQuizImageResIDs()
            // Images are picked in turn by the quiz's index within its category. For example,
            // index 5 with 4 images gives 5 % 4 = 1.
            imageIDs[quiz.indexInQuizCategory % appResources.getDrillChallengeListQuizImageResIDs().size]
        } else if (quiz.mantenCount >= 3) {
            R.drawable.qk_challenge_list_stamp_master
        } else if (quiz.mantenCount == 2) {
            R.drawable.qk_challenge_list_stamp_perfect
        } else if (quiz.mantenCount == 1) {
            R.drawable.qk_challenge_list_stamp_good
        } else {
            val questionImageIDs = appResources.getDrillChallengeListQuizImageResIDs()
            if (quiz.cachedChallengedQuestionsCount > 0) {
                val attemptedImageIDs = appResources.getDrillChallengeListProgressQuizImageResIDs()
                attemptedImageIDs[quiz.indexInQuizCategory % questionImageIDs.size]
            } else {
                questionImageIDs[quiz.indexInQuizCategory % questionImageIDs.size]
            }
        }

        imageView.setImageResource(imageID)
    }

    companion object {
        /**
         * Exposed as a static field so Java code can reach the shared renderer directly.
         */
        @JvmField
        val instance = DrillChallengeListQuizCellRenderer()
    }
}
