/*
 * Shows a multiple-choice question with an HTML description. It builds one Button per choice
 * inside the user-input ConstraintLayout, wrapped in ButtonChoiceViewHolder, and leaves their
 * placement to the layoutParamSetter lambda that a companion factory picks. afterSetQuestion grows
 * the button pool and shows or hides buttons to match the choice count. It then gives each visible
 * holder a choice index, shuffled when the question asks, and enables them before calling super. A
 * holder's tap comes back through onUserAnswer to challengeActivity.showQuestionResult, and
 * outQuestion resets the visible holders and hides the note. Across questions it keeps the button
 * pool, the visible count and the shuffle array.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import questioncontent.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView
import services.AppServices

/**
 * layoutParamSetter gets the base view, every holder in the pool (hidden ones too), the optional
 * tegaki button and a margin in pixels. updateChoiceViews calls it only when the pool has just
 * grown.
 */
open class HTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    showQuestionIndex: Boolean,
    showTegakiButton: Boolean,
    private val layoutParamSetter: (ConstraintLayout, ArrayList<ChoiceViewHolder>, ImageButton?, topMargin: Int) -> Unit
) : QuestionContentViewHolder(challengeActivity, layoutId, R.id.qk_challenge_question_description, 0), ChoiceViewHolder.Listener,
    QuestionIndexViewInterface {
    /**
     * The factories differ only in the layoutParamSetter they pass and in whether the tegaki
     * button is shown.
     */
    companion object {
        /**
         * The tegaki button is shown when the resource flag is true; vertical placement is
         * delegated to HTMLMCQuestionContentViewHolderLinearVerticalLayout.
         */
        fun createLinearVerticalUseInputHTMLMCQuestionContentViewHolder(challengeActivity: ChallengeActivity, layoutId: Int, showQuestionIndex: Boolean): HTMLMCQuestionContentViewHolder {
            val hasTegaki = challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            return HTMLMCQuestionContentViewHolder(challengeActivity, layoutId, showQuestionIndex, hasTegaki, HTMLMCQuestionContentViewHolderLinearVerticalLayout(challengeActivity))
        }

        /**
         * Puts the choices in one horizontal spread chain, each filling the base view's height
         * minus margins.
         */
        fun createLinearUseInputHTMLMCQuestionContentViewHolder(challengeActivity: ChallengeActivity, layoutId: Int, showQuestionIndex: Boolean): HTMLMCQuestionContentViewHolder {
            val hasTegaki = challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            return HTMLMCQuestionContentViewHolder(challengeActivity, layoutId, showQuestionIndex, hasTegaki)
            { userInputBaseView, choiceViewHolders, tegakiButton, topMargin ->
                choiceViewHolders.forEachIndexed { index, choiceViewHolder ->
                    val view = choiceViewHolder.view
                    // Each button links to its neighbours: the first starts after the tegaki
                    // button or at the parent start, and the last ends at the parent end. With 3
                    // choices, 0 ends at 1's start, 1 links to 0 and 2, and 2 ends at the parent.
                    val layoutParams = (choiceViewHolder.view.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        this.topMargin = topMargin
                        this.bottomMargin = topMargin
                        this.leftMargin = topMargin
                        // Reset to 0 so that only the last button, set below, keeps a right margin
                        // and the gaps aren't doubled.
                        rightMargin = 0
                        if (index == 0) {
                            if (tegakiButton != null) {
                                startToEnd = tegakiButton.id
                            } else {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        } else {
                            startToEnd = choiceViewHolders[index - 1].view.id
                        }
                        if (index == choiceViewHolders.size - 1) {
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            rightMargin = topMargin
                        } else {
                            endToStart = choiceViewHolders[index + 1].view.id
                        }
                        // A zero width and height let the constraints size the buttons, so the
                        // chain splits the row among them.
                        height = 0
                        width = 0
                        horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    }
                    view.layoutParams = layoutParams
                }

                // The tegaki button has a fixed width of qk_button_size, is pinned to the parent
                // start and spans the height minus margins, so the first choice starts after it.
                if (tegakiButton != null) {
                    val lps = (tegakiButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        this.topMargin = topMargin
                        this.bottomMargin = topMargin
                        this.leftMargin = topMargin
                        height = 0
                        width = tegakiButton.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    tegakiButton.layoutParams = lps
                }

            }
        }

        /**
         * Lays out a fixed grid only when there are exactly six choices. Any other count returns
         * early and leaves all layout params untouched.
         */
        fun createBlanseSheetUseInputHTMLMCQuestionContentViewHolder(challengeActivity: ChallengeActivity): HTMLMCQuestionContentViewHolder {
            val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                R.layout.qk_challenge_html_mc_question_content,
                true,
                false
            ) { userInputBaseView: ConstraintLayout, choiceViewHolders: ArrayList<ChoiceViewHolder>, tegakiButton: ImageButton?, topMargin ->
                if (choiceViewHolders.size != 6) {
                    return@HTMLMCQuestionContentViewHolder
                }
                // The base view height is four button heights plus seven margins: with size 100 px
                // and margin 10 px it becomes 470 px.
                userInputBaseView.layoutParams.apply {
                    height = (size * 4) + (topMargin * 7)
                    userInputBaseView.layoutParams = this
                }
                // Grid: a sits at the top left and spans two rows; c and d are stacked to its
                // right; b sits under a, with e beside it under d; f spans the full width at the
                // bottom.
                val a = choiceViewHolders[0].view
                val b = choiceViewHolders[1].view
                val c = choiceViewHolders[2].view
                val d = choiceViewHolders[3].view
                val e = choiceViewHolders[4].view
                val f = choiceViewHolders[5].view
                // A constraint value of 0 equals ConstraintLayout.LayoutParams.PARENT_ID, so these
                // attach to the base view's edges.
                a.layoutParams = (a.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToLeft = 0
                    topToTop = 0
                    rightToLeft = c.id
                    // a is two rows tall plus one margin, so its bottom lines up with d, which
                    // sits one margin below c.
                    height = (size * 2) + topMargin
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = topMargin
                    rightMargin = 0
                    bottomMargin = 0
                    horizontalChainStyle = 0
                }
                b.layoutParams = (b.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToLeft = 0
                    rightToLeft = e.id
                    topToBottom = a.id
                    height = size
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = topMargin
                    rightMargin = 0
                    bottomMargin = 0
                    horizontalChainStyle = 0
                }
                c.layoutParams = (c.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToRight = a.id
                    topToTop = 0
                    rightToRight = 0
                    height = size
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = topMargin
                    rightMargin = topMargin
                    bottomMargin = 0
                    horizontalChainStyle = 0
                }
                d.layoutParams = (d.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToRight = a.id
                    rightToRight = 0
                    topToBottom = c.id
                    height = size
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = topMargin
                    rightMargin = topMargin
                    bottomMargin = 0
                }
                e.layoutParams = (e.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToRight = b.id
                    rightToRight = 0
                    topToBottom = d.id
                    height = size
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = topMargin
                    rightMargin = topMargin
                    bottomMargin = 0
                    horizontalChainStyle = 0
                }
                // f is tied to the parent's left, right and bottom edges only, so it stays at the
                // bottom whatever the rows above leave.
                f.layoutParams = (f.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftToLeft = 0
                    rightToRight = 0
                    bottomToBottom = 0
                    height = size
                    width = 0
                    leftMargin = topMargin
                    this.topMargin = 0
                    rightMargin = topMargin
                    bottomMargin = topMargin
                    horizontalChainStyle = 0
                }
            }
        }
    }

    /**
     * Shared between questions; it is rebuilt only when the choice count changes and is otherwise
     * reshuffled in place.
     */
    private var shuffledOrder: IntArray = intArrayOf()
    private val choiceViewHolders = ArrayList<ChoiceViewHolder>()
    /**
     * The number of holders currently VISIBLE; it also limits the reset loop in outQuestion.
     */
    private var visibleChoiceCount = 0

    private val indexView: TextView
    private val userInputBaseView: ConstraintLayout
    /**
     * Stays null when showTegakiButton is false, and layoutParamSetter then gets null.
     */
    private var tegakiButton: ImageButton? = null
    private var tegakiNoteView: TegakiNoteView? = null
    private var soundButton: PlaySoundImageButton? = null

    init {
        // The description view's own sound button is turned off; a separate one is added to the
        // root view when the challenge has a sound path.
        questionDescriptionView?.canHasPlaySoundButton = false
        if (challengeActivity.challenge.hasSoundPath) {
            soundButton = HtmlMcPage.createPlaySoundButton(challengeActivity).apply {
                view.addView(this)
            }
        }
        indexView = this.view.findViewById(R.id.qk_challenge_question_index)
        userInputBaseView = this.view.findViewById(R.id.qk_challenge_question_user_input)

        // When the index is shown, the description view draws it and the separate indexView is
        // collapsed to zero height.
        if (showQuestionIndex) {
            questionDescriptionView?.isRenderQuestionIndex = true
            indexView.layoutParams.apply {
                height = 0
                indexView.layoutParams = this
            }
        } else {
            questionDescriptionView?.isRenderQuestionIndex = false
        }
        if (showTegakiButton) {
            // It is added to userInputBaseView here, before any choice buttons exist, so it is
            // already there when layoutParamSetter first runs.
            tegakiButton = ImageButton(challengeActivity).apply {
                this.id = R.id.qk_challenge_question_tegaki_note_tegaki
                this.setBackgroundColor(Color.TRANSPARENT)
                this.setImageResource(R.drawable.qk_kami_button)
                setOnClickListener { view ->
                    // toggles the handwriting note
                    val hd = this@HTMLMCQuestionContentViewHolder.questionDescriptionView as? HTMLQuestionDescriptionView
                    if (hd != null) {
                        // A status of 4 shows the note and any other status hides it; nothing
                        // happens if the description isn't an HTMLQuestionDescriptionView.
                        if (hd.getTegakiNoteViewStatus() == 4) {
                            hd.showTegakiNote()
                        } else {
                            hd.hideTegakiNote()
                        }
                    }
                }
                this@HTMLMCQuestionContentViewHolder.userInputBaseView.addView(this)
            }
        }
    }

    /**
     * Returns the shared array, not a copy. For n = 3 the first call fills [0, 1, 2] and shuffles
     * it, for example to [2, 0, 1]; the next call with 3 reshuffles that same array.
     */
    private fun shuffleOrder(n: Int): IntArray {
        if (n != shuffledOrder.count()) {
            fillOrder(n)
        }
        shuffledOrder.shuffle()
        return shuffledOrder
    }

    private fun setChoicesEnabled(enabled: Boolean) {
        choiceViewHolders.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * The pool only grows. With 4 holders and 3 choices, nothing is created, holder 3 is set to
     * GONE and the setter isn't called. With 5 choices next, one button is added and the setter
     * runs again over all 5 holders.
     */
    private fun updateChoiceViews(question: Question) {
        val min8 = question.choices
        val mediumMargin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        val textSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_textSize)
        val textColor = ContextCompat.getColor(challengeActivity, R.color.qk_theme_text_color)
        // Read before any buttons are created, so the setter runs only when buttons were added in
        // this call.
        val beforeCount = choiceViewHolders.count()
        if (choiceViewHolders.count() < question.choices.count()) {
            repeat(min8.count() - choiceViewHolders.count()) {
                val button = Button(userInputBaseView.context)
                button.setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                button.setTypeface(button.typeface, Typeface.BOLD)
                button.setPadding(0, 0, 0, 0)
                button.setTextColor(textColor)
                // A unique id is needed because the layout lambdas link buttons to each other by
                // id.
                button.id = View.generateViewId()

                val choiceViewHolder = ButtonChoiceViewHolder(button)

                choiceViewHolder.setListener(this)
                userInputBaseView.addView(choiceViewHolder.view)
                choiceViewHolders.add(choiceViewHolder)
            }
        }

        // Visibility is recomputed only when the choice count changes; holders at or past the
        // count are set to GONE.
        if (visibleChoiceCount != min8.count()) {
            choiceViewHolders.indices.forEach { index ->
                choiceViewHolders[index].view.visibility = if (index < question.choices.count()) View.VISIBLE else View.GONE
            }
            visibleChoiceCount = min8.count()
        }

        if (beforeCount != choiceViewHolders.count()) {
            layoutParamSetter(userInputBaseView, choiceViewHolders, tegakiButton, mediumMargin)
        }
    }

    private fun fillOrder(n: Int) {
        shuffledOrder = IntArray(n)
        for (i in 0 until n) {
            shuffledOrder[i] = i
        }
    }

    override fun afterSetQuestion(question: Question) {
        tegakiNoteView?.clearAll()
        soundButton?.setQuestionForDescription(question)
        // Must run first: the loops below index choiceViewHolders up to n, which assumes the pool
        // has at least n holders.
        updateChoiceViews(question)

        val n = question.choices.count()

        if (question.isRandomChoices()) {
            // Each holder gets its position and the permuted value order[index]; without
            // shuffling, the position is passed for both.
            val order = shuffleOrder(n)
            for (index in 0 until n) {
                choiceViewHolders[index].showAnswer(MCUserAnswer(question, index, order[index]))
            }
        } else {
            for (index in 0 until n) {
                choiceViewHolders[index].showAnswer(MCUserAnswer(question, index, index))
            }
        }
        // Buttons are enabled again for the new question before super.afterSetQuestion runs.
        setChoicesEnabled(true)
        super.afterSetQuestion(question)
    }

    override fun descriptionImage(): Bitmap? {
        return null
    }

    /**
     * Called by a ChoiceViewHolder, through the listener set when the button was made, once the
     * user picks it.
     */
    override fun onUserAnswer(userAnswer: MCUserAnswer) {
        challengeActivity.showQuestionResult(userAnswer)
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = this
    /**
     * The index text comes from the app type's formatter, using the current challenge.
     */
    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexView.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(indexView.context, challenge)
    }

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
        // nothing to do
    }

    override fun outQuestion() {
        // Only the first visibleChoiceCount holders are reset, since the hidden ones weren't given
        // an answer for this question.
        for (index in 0 until visibleChoiceCount) {
            choiceViewHolders[index].reset()
        }
        val htmlQuestionDescriptionView = questionDescriptionView as? HTMLQuestionDescriptionView
        // The note is hidden before super.outQuestion so it doesn't carry over to the next
        // question.
        htmlQuestionDescriptionView?.hideTegakiNote()
        super.outQuestion()
    }
}
