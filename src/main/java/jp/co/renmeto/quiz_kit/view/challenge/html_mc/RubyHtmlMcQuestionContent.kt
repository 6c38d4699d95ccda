/*
 * Shows ruby-annotated HTML multiple-choice questions, with buttons that toggle kana and,
 * optionally, pinyin readings on a RubyHTMLQuestionDescriptionView. mShowPinyinButton picks the
 * layout resource and decides whether the pinyin button is built. onChallengeStart creates the
 * buttons inside the description view's first child. afterSetQuestion makes them visible and
 * onShowQuestionResult makes them invisible, so they appear only while a question is being
 * answered. Each click toggles the reading and swaps the button background to match the new state.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html.RubyHTMLQuestionDescriptionView
import questioncontent.LayoutQuestionContentViewHolder

class RubyHtmlMcQuestionContent(
        challengeActivity: ChallengeActivity,
        private val mShowPinyinButton: Boolean
) : LayoutQuestionContentViewHolder(
        challengeActivity,
        if (mShowPinyinButton) R.layout.qk_challenge_ruby_html_mc_question_content else R.layout.qk_challenge_only_one_ruby_html_mc_question_content,
        4) {
    /**
     * Stays null unless onChallengeStart finds a RelativeLayout as the description view's first
     * child. pinyinButton also stays null when mShowPinyinButton is false. The visibility updates
     * use ?. and so do nothing while a button is null.
     */
    private var kanaButton: Button? = null
    private var pinyinButton: Button? = null
    /**
     * The cast holds because this handler is only attached after onChallengeStart has checked the
     * view's type. runs is the owning instance, passed from the click listener.
     */
    private fun onKanaClicked(questionDescriptionView: QuestionDescriptionView, runs: RubyHtmlMcQuestionContent, it: View?) {
        val htmlView = questionDescriptionView as RubyHTMLQuestionDescriptionView
        htmlView.toggleKana()
        applyButtonBackground(runs.kanaButton, htmlView.isKanaShown())
    }

    private fun onPinyinClicked(questionDescriptionView: QuestionDescriptionView, runs: RubyHtmlMcQuestionContent, it: View?) {
        val htmlView = questionDescriptionView as RubyHTMLQuestionDescriptionView
        htmlView.togglePinyin()
        applyButtonBackground(runs.pinyinButton, htmlView.isPinyinShown())
    }

    /**
     * A shown reading gets the thin background and a hidden one gets the thick menu background. A
     * null button is ignored.
     */
    private fun applyButtonBackground(button: Button?, selected: Boolean) {
        if (button != null) {
            button.setBackgroundResource(if (selected) R.drawable.qk_theme_thin_round_background else R.drawable.qk_theme_thick_menu_round_background)
        }
    }

    /**
     * The buttons are shown again for each new question after the result screen hid them.
     */
    override fun afterSetQuestion(question: Question) {
        // show
        kanaButton?.visibility = View.VISIBLE
        pinyinButton?.visibility = View.VISIBLE
        super.afterSetQuestion(question)
    }

    /**
     * Buttons are built only if every check passes: a description view exists, it is a
     * RubyHTMLQuestionDescriptionView, and its first child is a RelativeLayout. Each call that
     * passes adds new buttons to that layout and repoints the fields at them.
     */
    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // The local copy lets the type check smart-cast, and gives the click lambdas a stable
        // reference.
        val questionDescriptionView = questionDescriptionView
        if (questionDescriptionView != null) {
            if (questionDescriptionView is RubyHTMLQuestionDescriptionView) {
                val child = questionDescriptionView.getChildAt(0)
                if (child != null) {
                    if (child is RelativeLayout) {
                        // ボタンを生成
                        val parent = child
                        val buttonWidth = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                        val buttonHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
                        // The kana button is one button-size wide and half as tall, pinned to the
                        // bottom-left with a padding margin on both sides.
                        var layout = RelativeLayout.LayoutParams(buttonWidth, buttonHeight / 2)
                        layout.bottomMargin = padding
                        layout.leftMargin = padding
                        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        kanaButton = Button(challengeActivity)
                        kanaButton!!.text = "カナ"
                        kanaButton!!.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                        // The text size in points is derived from the pixel height. For example,
                        // buttonHeight 80 gives 4pt.
                        kanaButton!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonHeight / 20f)
                        kanaButton!!.setTextColor(Color.WHITE)
                        kanaButton!!.setPadding(0, 0, 0, 0)
                        kanaButton!!.setOnClickListener { i ->
                            onKanaClicked(questionDescriptionView, this, i)
                        }
                        // This overrides the thin background set above, so the button matches the
                        // view's current kana state.
                        applyButtonBackground(kanaButton, questionDescriptionView.isKanaShown())
                        parent.addView(kanaButton, layout)
                        if (mShowPinyinButton) {
                            // The pinyin button is 1.7 button-sizes wide. Its left margin of
                            // 2*padding+buttonWidth puts it one padding to the right of the kana
                            // button. For example, with size 100 and padding 8, kana spans 8–108
                            // and pinyin starts at 116, 170 wide.
                            layout = RelativeLayout.LayoutParams((challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size) * 1.7).toInt(), buttonHeight / 2)
                            layout.bottomMargin = padding
                            layout.leftMargin = 2 * padding + buttonWidth
                            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            pinyinButton = Button(challengeActivity)
                            pinyinButton!!.text = "ピンイン"
                            pinyinButton!!.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                            pinyinButton!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonHeight / 20f)
                            pinyinButton!!.setTextColor(Color.WHITE)
                            pinyinButton!!.setPadding(0, 0, 0, 0)
                            pinyinButton!!.setOnClickListener { i ->
                                onPinyinClicked(questionDescriptionView, this, i)
                            }
                            applyButtonBackground(pinyinButton, questionDescriptionView.isPinyinShown())
                            parent.addView(pinyinButton, layout)
                        }
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE hides the buttons while keeping their space, so the layout does not shift on the
     * result screen.
     */
    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        super.onShowQuestionResult(challenge, userAnswer)
        // hide
        kanaButton?.visibility = View.INVISIBLE
        pinyinButton?.visibility = View.INVISIBLE
    }
}
