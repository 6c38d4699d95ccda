/*
 * Renderer that draws nothing. Bookmarks are off, newView returns an empty View instead of
 * inflating a layout, and every bind and holder hook does nothing. newView never sets a tag and
 * bindView ignores its view, so no holder is ever read, unlike LayoutQuestionCellViewRenderer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import quiz.result.QuestionResultContentGenerator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

object NullQuestionCellViewRenderer:QuestionCellViewRenderer(false)
{
    override fun bindUserAnswerToHolder(activity:Activity, challengeService:ChallengeService, questionResultContentGenerator:QuestionResultContentGenerator, userAnswer:UserAnswer, holder:QuestionCellViewHolder)
    {
    }

    override fun bindView(view:View, activity:Activity, challengeService:ChallengeService, questionResultContentGenerator:QuestionResultContentGenerator, userAnswer:UserAnswer)
    {
    }

    override fun newQuestionCellViewHolder():QuestionCellViewHolder
    {
        return QuestionCellViewHolder()
    }

    override fun newView(activity:Activity, parent:ViewGroup):View
    {
        return View(activity)
    }

    override fun setViewToHolder(view:ViewGroup, holder:QuestionCellViewHolder)
    {
    }

    /**
     * This 0 is never inflated, because newView here does not use the layout id.
     */
    override fun getQuestionRowResourceId():Int = 0
}
