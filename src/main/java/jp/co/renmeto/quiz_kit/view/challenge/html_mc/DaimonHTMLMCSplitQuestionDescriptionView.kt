/*
 * Splits the view into an HTML description area on top and a pager of questions below, and moves
 * the boundary between them whenever the pager reports a new height. addWebView wraps the
 * description web view in a RelativeLayout and keeps its layout params, and the done button is
 * later placed inside that same layout. When a challenge starts, the questions area shrinks to one
 * pixel and the challenge is handed to the questions view. Height reports from that view are
 * posted to the main looper, where the description gets this view's height minus the questions
 * height. The done button flashes once every question is answered.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCSplitQuestionsView.QuestionsViewHandler
import jp.co.renmeto.quiz_kit.view.common.component.FlashingButton

class DaimonHTMLMCSplitQuestionDescriptionView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : DaimonHTMLMCQuestionDescriptionView(context, attrs, defStyle), QuestionsViewHandler {

    // Kept from addWebView so that setQuestionsViewHeight can later change the description area's
    // height.
    private lateinit var descriptionLayoutParams: LinearLayout.LayoutParams
    private lateinit var descriptionLayout: RelativeLayout
    // Passing this as the handler sends onAllAnswered and onHeightChanged from the pager back to
    // this view.
    private val questionsView: DaimonHTMLMCSplitQuestionsView = DaimonHTMLMCSplitQuestionsView(context, attrs, defStyle, RadioButtonUserAnswersMaker.getInstance(), this)
    private val questionsLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f) //高さが0に設定されるけど、Challengeがロードされた時点で設定されるので無問題
    // Assign this only after addWebView has run, because the setter reads the lateinit
    // descriptionLayout.
    var doneButton: FlashingButton? = null
        set(value) {
            field = value
            val minimumButtonSize = context.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            val margin = context.resources.getDimensionPixelOffset(R.dimen.qk_padding_s)
            // The button is a square of qk_button_size, pinned to the bottom-right corner with
            // qk_padding_s margins.
            val layoutParams = RelativeLayout.LayoutParams(minimumButtonSize, minimumButtonSize)
            layoutParams.bottomMargin = margin
            layoutParams.rightMargin = margin
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            if (value != null) {
                value.layoutParams = layoutParams
                // Stays hidden until the first height report reveals it in
                // showDoneButtonAfterResize.
                value.visibility = View.GONE
                descriptionLayout?.addView(value)
            }
        }

    init {
        addView(questionsView, questionsLayoutParams)
    }

    override fun drawContent(canvas: Canvas) {
    }

    private fun showDoneButtonAfterResize(height: Int) {
        setQuestionsViewHeight(height)
        // Only a GONE button is switched to visible, so later resizes leave its visibility
        // unchanged.
        if (doneButton != null && doneButton!!.visibility == View.GONE) {
            doneButton?.visibility = View.VISIBLE
        }
    }

    private fun setQuestionsViewHeight(questionsViewHeight: Int) {
        // Skips relayout when the height is unchanged, because scroll-state changes in the pager
        // can report the same height again and again.
        if (questionsView.height == questionsViewHeight) {
            return
        }

        // The description takes whatever height is left; if this view is 1200 px tall and the
        // questions need 400 px, the description gets 800 px.
        descriptionLayoutParams?.height = this.height - questionsViewHeight
        questionsLayoutParams.height = questionsViewHeight
        descriptionLayout?.layoutParams = descriptionLayoutParams
        questionsView.layoutParams = questionsLayoutParams
    }

    override fun onAllAnswered(questionsView: DaimonHTMLMCSplitQuestionsView) {
        doneButton?.startFlashing()
    }

    override fun onHeightChanged(questionsView: DaimonHTMLMCSplitQuestionsView, height: Int) {
        // Posted to the main looper so the resize runs on the UI thread after the current callback
        // has returned.
        Handler(Looper.getMainLooper()).post { showDoneButtonAfterResize(height) }
    }

    override fun addWebView() {
        descriptionView.hasChoices = false
        val rl = RelativeLayout(context)
        rl.addView(descriptionView, RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f) //高さが0に設定されるけど、Challengeがロードされた時点で適度な高さにレイアウトされ
        addView(rl, layoutParams)
        descriptionLayoutParams = layoutParams
        descriptionLayout = rl
    }

    override suspend fun collectUserAnswers(): Result<List<UserAnswer>> {
        return questionsView.collectUserAnswers()
    }

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // Shrinks the questions area to one pixel, so the description fills almost the whole view
        // until the first page reports its height.
        setQuestionsViewHeight(1)
        questionsView.loadChallenge(challenge)
    }

    override fun onChallengeFinish(challenge: Challenge) {
        // Makes the button visible even if no height report ever revealed it.
        doneButton?.visibility = View.VISIBLE
        doneButton?.stopFlashing()
    }

    // Set this before onChallengeStart, because each page web view takes the generator when
    // loadChallenge creates it.
    fun setJavascriptGeneratorToQuestionsView(javascriptGenerator: HtmlMcContentSource) {
        questionsView.javascriptGenerator = javascriptGenerator
    }
}
