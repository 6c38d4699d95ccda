/*
 * Shows the hint for one quiz question, taking the question and an optional style from the
 * launching intent and showing either the hint image or a "no hints" text. In popup mode it closes
 * through a menu close item with ActivityTransitions animations and hides the up arrow.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.quiz.intent.QuestionExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import navigation.ActivityTransitions

class QuestionHintActivity : CommonActivity() {
    /**
     * Must be assigned in setObjectsOnCreate before onCreate or screenNameParam reads it;
     * otherwise the lateinit access throws.
     */
    private lateinit var question: Question
    private var qKStyle: QKStyle? = null

    private var noHintsTextView: TextView? = null
    private var hintImageView: ImageView? = null

    private val hintPageName: String = "quesiton_hints"

    private val hintLayoutResID: Int = R.layout.qk_challenge_hint

    override val screenNameParam: String
        get() {
            return question.id
        }
    override val isPlayMusic: Boolean
        get() = false

    override fun hasBanner(): Boolean {
        return true
    }

    //------------------OVERRIDE--------------------

    override fun onBackPressed() {
        // Back goes through the normal handling first, and the close transition is played only in
        // the popup presentation.
        super.onBackPressed()
        if (isPopup) {
            ActivityTransitions.playCloseTransition(this)
        }
    }

    //------------------------OVERRIDE------------------

    override fun qkStyle(): QKStyle? {
        return qKStyle
    }

    override fun setObjectsOnCreate() {
        // Without an intent nothing is assigned, so question stays uninitialized and the later
        // reads of it throw.
        val intent = getIntent() ?: return
        question = QuestionExtras.getQuestion(intent)
        qKStyle = intent.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme") as QKStyle?

    }

    //---------------------------INIT------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_hint)
        noHintsTextView = findViewById<View>(R.id.qk_challenge_hint_no_hints) as TextView
        hintImageView = findViewById<View>(R.id.qk_challenge_hint_image) as ImageView

        // A blank path such as "" or "   " counts as having no hint and takes the else branch;
        // otherwise the path is resolved to a drawable resource id through
        // DisplayUtils.getDrawableId.
        if (!question.hintImagePath.isBlank()) {
            hintImageView?.setImageResource(DisplayUtils.getDrawableId(this, question.hintImagePath))
            hintImageView?.setVisibility(View.VISIBLE)
            noHintsTextView?.setVisibility(View.GONE)
        } else {
            if (qKStyle != null) {
                noHintsTextView?.setTextColor(ContextCompat.getColor(this, qKStyle!!.primaryColorResID))
            }
            hintImageView?.setVisibility(View.GONE)
            noHintsTextView?.setVisibility(View.VISIBLE)
        }


    }

    override val layoutResID: Int get() {
        return hintLayoutResID
    }

    override val pageName: String get() {
        return hintPageName
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isPopup) {
            // Only the popup gets this menu, which supplies the qk_menu_close item handled below;
            // returning true lets it be displayed.
            getMenuInflater().inflate(R.menu.qk_question_text_speech_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isPopup) {
            if (item.itemId == R.id.qk_menu_close) {
                // Closing finishes with the transition, yet the item still falls through to the
                // superclass handler below.
                ActivityTransitions.finishWithTransition(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateLeftButton() {
        if (isPopup) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            super.onCreateLeftButton()
        }
    }
}
