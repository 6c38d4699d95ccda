/*
 * Shows a card-drill question as a question area across the top part of the container, with the
 * answer text filling the rest below it, and an optional hint toggle button in the bottom-start
 * corner. The constructor builds every child view and applies one ConstraintSet. Before the button
 * is styled, the hint state is loaded from preferences. Each tap flips it, rebuilds the question
 * text (which reads isHintShown back through HintTextDescriptionView), saves it, and restyles the
 * button. Question, answer visibility, background and text color go to both the base view and the
 * children, while challenge callbacks go only to the question text.
 */
package jp.co.renmeto.quiz_kit.view.challenge.card_drill

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.feature.CardDrillHintFeature
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.TextImageQuestionDescriptionView
import services.AppServices

class CardDrillQuestionDescriptionView : QuestionDescriptionView {
    private val container: ConstraintLayout
    private val questionText: TextImageQuestionDescriptionView
    private val answerView: TextView
    /**
     * Read by HintTextDescriptionView when it builds its text; only this class changes it, through
     * loadHintState or a button tap.
     */
    internal var isHintShown = false
        private set

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        container = ConstraintLayout(context)
        // The hint view keeps a reference back to this view so it can read isHintShown; no
        // question is set yet, and the hint state is loaded later in this constructor.
        val hintText = HintTextDescriptionView(context, this)
        questionText = hintText
        hintText.setOrientation(LinearLayout.HORIZONTAL)
        val top = DisplayUtils.scaleHeightPx(4)
        val bottom = DisplayUtils.scaleHeightPx(16)
        hintText.setTextViewPadding(top, bottom, top, 0)
        answerView = TextView(context)
        // A custom typeface is used only when the app provides one; otherwise the TextView keeps
        // its default.
        if (AppServices.appInfo().challengeTextTypeFace != null) answerView.typeface =
            AppServices.appInfo().challengeTextTypeFace
        answerView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DisplayUtils.shrinkIfSmall(context.resources.getDimensionPixelSize(R.dimen.qk_challenge_card_drill_answer_textSize))
                .toFloat()
        )
        answerView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        answerView.setTextColor(Color.BLACK)
        orientation = VERTICAL
        // Height of the question area as a fraction of the container: on a small screen it gets
        // 35% and the answer view the remaining 65%, otherwise 45% and 55%.
        val questionTextHeightPer: Float =
            if (DisplayUtils.isSmallScreen()) 0.35f else 0.45f
        // ConstraintSet addresses children by id, so every child needs one before its constraints
        // are set.
        container.id = generateViewId()
        questionText.id = generateViewId()
        answerView.id = generateViewId()
        this.addView(container, LinearLayout.LayoutParams(-1, -1))
        container.addView(questionText)
        container.addView(answerView)
        val constraintSet = ConstraintSet()
        // clone copies the container's current children, so both views must already be added
        // above.
        constraintSet.clone(container)
        constraintSet.constrainWidth(
            questionText.id,
            ConstraintSet.MATCH_CONSTRAINT
        )
        constraintSet.constrainHeight(
            questionText.id,
            ConstraintSet.MATCH_CONSTRAINT
        )
        constraintSet.connect(
            questionText.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            questionText.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.connect(
            questionText.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        // The height is MATCH_CONSTRAINT with only a top anchor, so this percentage alone decides
        // the size of the question area.
        constraintSet.constrainPercentHeight(questionText.id, questionTextHeightPer)
        constraintSet.constrainWidth(
            answerView.id,
            ConstraintSet.MATCH_CONSTRAINT
        )
        constraintSet.constrainHeight(
            answerView.id,
            ConstraintSet.MATCH_CONSTRAINT
        )
        constraintSet.connect(
            answerView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            answerView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        // The answer is anchored between the bottom of the question and the bottom of the parent,
        // so it takes whatever height the question area leaves.
        constraintSet.connect(
            answerView.id,
            ConstraintSet.TOP,
            questionText.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            answerView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        // The hint button and the stored hint state exist only when the feature is on; otherwise
        // isHintShown stays false and no hint is appended.
        if (CardDrillHintFeature.enabled(context)) {
            loadHintState()
            val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
            val margin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
            // This is the height of the button: half its width, so a button size of 100px gives a
            // 100×50 button.
            val marginHalf = buttonSize / 2
            val button = Button(context)
            button.text = context.resources.getString(R.string.qk_hint)
            button.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
            // The text size is in points, a twentieth of the pixel button size, so 100px gives
            // 5pt.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonSize / 20f)

            button.setTextColor(Color.WHITE)
            button.setPadding(0, 0, 0, 0)
            // Order matters: the flag is flipped before the text is rebuilt, because the hint view
            // reads it inside updateContentForCurrentQuestion.
            button.setOnClickListener(View.OnClickListener {
                isHintShown = !isHintShown
                questionText.updateContentForCurrentQuestion()
                saveHintState()
                updateHintButton(button, isShowKana = isHintShown)
            })
            button.id = generateViewId()
            // The button starts with the style that matches the loaded state.
            updateHintButton(button, isShowKana = isHintShown)
            (container).addView(button)
            // 四角に配置
            constraintSet.connect(
                button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                margin
            )
            constraintSet.connect(
                button.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                margin
            )
            constraintSet.constrainWidth(button.id, buttonSize)
            constraintSet.constrainHeight(button.id, marginHalf)
        }
        // Applied once, after the optional button constraints, so the button is placed in the same
        // pass.
        constraintSet.applyTo(container)
    }

    private fun loadHintState() {
        // saveHintState uses the same key; when nothing is stored yet, the feature's default
        // decides.
        isHintShown = AppServices.pref
            .getBoolean(
                "CardDrillQuestionDescriptionViewIsShowCardDrillHint",
                CardDrillHintFeature.isShowHintDefaultTrue
            )
    }

    private fun saveHintState() {
        val editor = AppServices.pref.edit()
        editor.putBoolean("CardDrillQuestionDescriptionViewIsShowCardDrillHint", isHintShown)
        // commit writes synchronously, and its result is ignored.
        editor.commit()
    }

    /**
     * Drawing is left to the child views, so the base content drawing is replaced with nothing.
     */
    override fun drawContent(canvas: Canvas) {}
    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question
            questionText.question = question
            // A null question clears the answer text by passing an empty string.
            val answer = question?.answer ?: ""
            DisplayUtils.setHtmlText(answerView, answer)
        }
    override var isShowAnswer: Boolean
        get() = super.isShowAnswer
        set(showAnswer) {
            super.isShowAnswer = showAnswer
            questionText.isShowAnswer = showAnswer
            // INVISIBLE rather than GONE keeps the answer's space reserved in the layout while it
            // is hidden.
            answerView.visibility = if (isShowAnswer) View.VISIBLE else View.INVISIBLE
        }

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // Only the question text receives challenge events; the answer view needs none.
        questionText.onChallengeStart(challenge)
    }

    override fun onShowQuestionResult() {
        super.onShowQuestionResult()
        questionText.onShowQuestionResult()
    }

    override fun setBackgroundResource(resID: Int) {
        super.setBackgroundResource(resID)
        questionText.setBackgroundResource(resID)
        answerView.setBackgroundResource(resID)
    }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        questionText.setTextColor(textColor)
        answerView.setTextColor(textColor)
    }

    /**
     * A thin background marks the hint as shown and a thick one as hidden; a null button is
     * ignored.
     */
    private fun updateHintButton(button: Button?, isShowKana: Boolean) {
        button?.setBackgroundResource(
            if (isShowKana) R.drawable.qk_theme_thin_round_background
            else R.drawable.qk_theme_thick_menu_round_background
        )
    }

    companion object
}
