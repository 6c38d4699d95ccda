/*
 * Builds the result screen's content as a ListView with one row per user answer in the current
 * challenge. The injected QuestionCellViewRenderer creates rows and fills them, and the adapter
 * recycles rows through convertView. The adapter reads challengeService.challenge.userAnswers on
 * every call, so the row count follows that list's current size. challengeActivity and
 * challengeService come from the base ChallengeResultViewBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView

import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer

class ListViewChallengeResultViewHolder(challengeActivity: ChallengeActivity, private val renderer: QuestionCellViewRenderer) : ChallengeResultViewBuilder(challengeActivity) {

    override fun buildContentView(parentView: ViewGroup): View {

        val listView = ListView(challengeActivity)
        listView.setScrollingCacheEnabled(false)

        listView.setAdapter(UserAnswerAdapter())
        // Zero height with weight 1 lets the list fill the space left over in a vertical
        // LinearLayout parent.
        listView.setLayoutParams(LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f))

        val dividerHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_list_divider_height)
        // A zero divider dimension removes the divider entirely instead of drawing a zero-height
        // line.
        if (dividerHeight > 0) {
            listView.setDivider(ColorDrawable(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_result_list_divider_color)))
            listView.setDividerHeight(dividerHeight)
        } else {
            listView.setDividerHeight(0)
        }

        return listView
    }

    private inner class UserAnswerAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return challengeService.challenge.userAnswers.size
        }

        override fun getItem(position: Int): Any {
            // An out-of-range position yields null, which the !! turns into a
            // NullPointerException, so callers must pass a position below getCount().
            val userAnswer = if (position < challengeService.challenge.userAnswers.size) challengeService.challenge.userAnswers[position] else null
            return userAnswer!!
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var view = convertView

            // A new row is built only when there is none to recycle; bindView runs on every call,
            // so a recycled row is fully rebound to its new answer.
            if (convertView == null) {

                view = renderer.newView(challengeActivity, parent)
            }

            // Despite its name, this holds the userAnswers entry that the renderer binds.
            val question = challengeService.challenge.userAnswers[position]

            renderer.bindView(
                    view!!,
                    challengeActivity,
                    challengeService,
                    challengeActivity.builder.questionResultContentGenerator,
                    question)

            return view
        }

        override fun isEnabled(position: Int): Boolean {

            // Every row is disabled, so no list row acts as a selectable or clickable item.
            return false
        }
    }
}
