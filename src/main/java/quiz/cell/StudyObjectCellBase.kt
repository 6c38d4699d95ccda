/*
 * Shared base for study-object cells. createView inflates the cell layout and stores its child
 * views in a StudyObjectCellHolder on the view's tag. bindStudyObject later reads that tag to set
 * the name, icon, score text and bar widths from a StudyObject. A view must come from createView
 * before it is bound, or the tag cast fails. Subclasses supply the score label text and may swap
 * the play and finished icons.
 */
package quiz.cell

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyObjectCellHolder

/**
 * A barBase above 0 turns on the extra base and space bars, which scale each object's bar against
 * barBase points.
 */
abstract class StudyObjectCellBase(private val barBase: Int = 0) {

    /**
     * Bar height in pixels. It is read from resources on the first bind that needs it, and 0 means
     * it has not been loaded yet.
     */
    private var barHeight = 0

    open fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_trial_study_object_cell, parent, false) as ViewGroup
        val holder = StudyObjectCellHolder()
        holder.setCell(view.findViewById(R.id.qk_study_object_cell))
        val name = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        DisplayUtils.applyAppTypefaceStyle(name, Typeface.BOLD)
        holder.setName(name)
        holder.setBarRed(view.findViewById(R.id.qk_study_object_cell_bar_red))
        holder.setBarGrey(view.findViewById(R.id.qk_study_object_cell_bar_grey))
        // Without a barBase, the base and space views are never put into the holder.
        if (barBase > 0) {
            holder.setBarBase(view.findViewById(R.id.qk_study_object_cell_bar_base))
            holder.setBarSpace(view.findViewById(R.id.qk_study_object_cell_bar_space))
        }
        holder.setImage(view.findViewById(R.id.qk_study_object_cell_image))
        val status = view.findViewById<TextView>(R.id.qk_study_object_cell_status)
        DisplayUtils.applyAppTypeface(status)
        holder.setStatus(status)
        val allotment = view.findViewById<TextView>(R.id.qk_study_object_cell_allotment)
        DisplayUtils.applyAppTypeface(allotment)
        holder.setAllotment(allotment)
        // With the holder on the tag, bind can reach the child views without looking them up
        // again.
        view.setTag(holder)
        return view
    }

    open fun getPlayIcon(studyObject: StudyObject): Int {
        return R.drawable.qk_trial_challenge_list_play
    }

    open fun getFinishedIcon(studyObject: StudyObject): Int {
        return R.drawable.qk_trial_challenge_list_finished
    }

    abstract fun bindScoreLabel(view: TextView?, studyObject: StudyObject)

    fun bindStudyObject(view: View, studyObject: StudyObject, position: Int) {
        val holder = view.getTag() as StudyObjectCellHolder
        val challengedQuestionsCount: Int
        if (holder.getName() != null) {
            DisplayUtils.setTextMaybeHtml(holder.getName(), studyObject.shortName)
        }
        val challengedPoint = studyObject.score
        val maximumPoint = studyObject.maxScore
        val questionCount = studyObject.questionsCount
        challengedQuestionsCount = studyObject.challengedQuestionsCount
        // The icon and allotment text follow how many questions were tried. With 10 questions and
        // a maxScore of 100, none tried shows the play icon and "-- / 100点". All 10 tried shows
        // the finished icon with the score over 100. Any count in between shows the play icon with
        // the in-progress text.
        if (challengedQuestionsCount == 0) {
            if (holder.getImage() != null) {
                holder.getImage().setImageResource(getPlayIcon(studyObject))
            }
            if (holder.getAllotment() != null) {
                holder.getAllotment().setText(String.format(Locale.JAPAN, "-- / %d点", maximumPoint))
            }
        } else if (challengedQuestionsCount == questionCount) {
            if (holder.getImage() != null) {
                holder.getImage().setImageResource(getFinishedIcon(studyObject))
            }
            if (holder.getAllotment() != null) {
                holder.getAllotment().setText(String.format(Locale.JAPAN, "%d点 / %d点", challengedPoint, maximumPoint))
            }
        } else {
            if (holder.getImage() != null) {
                holder.getImage().setImageResource(getPlayIcon(studyObject))
            }
            if (holder.getAllotment() != null) {
                holder.getAllotment().setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maximumPoint))
            }
        }
        if (barBase > 0) {
            if (barHeight == 0) {
                barHeight = view.context.resources.getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_bar_layout_height)
            }
            // The bar's total length is this object's share of barBase points.
            val baseBarWeight = maximumPoint / barBase.toFloat()
            // For example, a barBase of 200 and a maxScore of 50 give a base weight of 0.25 and a
            // space weight of 0.75, so the base bar fills a quarter of the row.
            val baseBarLayout = LinearLayout.LayoutParams(0, barHeight, baseBarWeight)
            baseBarLayout.gravity = Gravity.CENTER
            val spaceBarLayout = LinearLayout.LayoutParams(0, barHeight, 1 - baseBarWeight)
            spaceBarLayout.gravity = Gravity.CENTER
            if (holder.getBarBase() != null) {
                holder.getBarBase().setLayoutParams(baseBarLayout)
            }
            if (holder.getBarSpace() != null) {
                holder.getBarSpace().setLayoutParams(spaceBarLayout)
            }
        }
        // The red bar takes the earned share of the maximum and the grey bar takes the rest. A
        // score of 30 out of 50 gives weights of 0.6 and 0.4.
        val barWeight = challengedPoint / maximumPoint.toFloat()
        if (holder.getBarRed() != null) {
            holder.getBarRed().setLayoutParams(LinearLayout.LayoutParams(0, -0x1, barWeight))
        }
        if (holder.getBarGrey() != null) {
            holder.getBarGrey().setLayoutParams(LinearLayout.LayoutParams(0, -0x1, 1 - barWeight))
        }
        // The subclass fills the score label, which is passed on as the holder has it, possibly
        // null.
        bindScoreLabel(holder.getScoreLabel(), studyObject)
    }
}
