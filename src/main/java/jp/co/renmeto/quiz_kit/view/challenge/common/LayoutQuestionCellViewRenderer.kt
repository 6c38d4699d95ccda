/*
 * Inflates a question row layout and binds a user's answer into it, while subclasses supply the
 * layout id, the holder type and the rest of the binding. newView inflates the row and builds a
 * holder with newQuestionCellViewHolder. It looks up the result icon, indicator and bookmark
 * button, lets setViewToHolder fill further fields, and stores the holder in the view's tag.
 * bindView reads that tag back, so it only works on views made by newView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import quiz.result.QuestionResultContentGenerator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultQuestionBookmarkButton

/**
 * Whether bookmarks are on is read from the inflater's context once, when the renderer is built.
 */
abstract class LayoutQuestionCellViewRenderer(val layoutInflater:LayoutInflater):QuestionCellViewRenderer(BookmarksFeature.enabled(layoutInflater.context))
{
    override fun bindView(view:View, activity:Activity, challengeService:ChallengeService, questionResultContentGenerator:QuestionResultContentGenerator, userAnswer:UserAnswer)
    {
        val holder = view.tag as QuestionCellViewHolder
        holder.resultIcon?.setImageResource(getAnswerResourceID(userAnswer.answerKind))
        holder.bookmarkButton?.question = userAnswer.question
        // The shared icon and bookmark are set first, then the subclass binds its own fields.
        this.bindUserAnswerToHolder(activity, challengeService, questionResultContentGenerator, userAnswer, holder)
    }

    override fun newView(activity:Activity, parent:ViewGroup):View
    {
        val view = layoutInflater.inflate(getQuestionRowResourceId(), parent, false) as ViewGroup
        val holder = this.newQuestionCellViewHolder()
        holder.view = view
        holder.resultIcon = view.findViewById<ImageView>(R.id.qk_question_cell_result_icon)
        holder.indicator = view.findViewById<View>(R.id.qk_cell_right_button)
        holder.bookmarkButton = view.findViewById<ChallengeResultQuestionBookmarkButton>(R.id.qk_question_cell_bookmark)
        // With bookmarks off, the button is hidden and the holder's reference is cleared, so
        // bindView's null-safe call skips it.
        if (!this.bookmarkEnabled && holder.bookmarkButton != null) {
            holder.bookmarkButton?.visibility = View.GONE
            holder.bookmarkButton = null
        }
        this.setViewToHolder(view, holder)
        view.tag = holder
        return view
    }
}
