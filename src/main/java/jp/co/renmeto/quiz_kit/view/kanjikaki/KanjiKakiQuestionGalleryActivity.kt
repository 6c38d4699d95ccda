/*
 * Pages through a gallery of kanji-writing questions one at a time. Each page shows the kanji with
 * its readings, stroke count, radical and compound words, plus an optional icon for how the
 * question was answered. The GalleryDataSource read from the intent in setObjectsOnCreate holds
 * the current position. The next and previous buttons move that position and then call
 * setQuestion, which redraws every field, records a page view and hides a button when nothing lies
 * in its direction.
 */
package jp.co.renmeto.quiz_kit.view.kanjikaki

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.quiz.intent.GalleryExtras
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import services.AppServices

class KanjiKakiQuestionGalleryActivity : CommonActivity() {

    override val pageName: String = "gallery/questions"

    override fun hasBanner(): Boolean {
        return true
    }

    /**
     * Reads a boolean intent extra; a missing intent and a missing extra both give false.
     */
    override val isPlayMusic: Boolean get() {
        return intent?.getBooleanExtra("jp.co.renmeto.is_play_music", false)?: false
    }

    override val layoutResID: Int
        get() = R.layout.qk_gallery_kanji_kaki_question

    override fun qkStyle(): QKStyle? {
        return galleryDataSource.qkStyle
    }

    override val screenNameParam: String
        get() = galleryDataSource.currentQuestion.id

    /**
     * Page tracking happens in setQuestion instead, once per question shown, including the first
     * one drawn from onCreate.
     */
    override val autoTrackingFirstOnResume: Boolean
        get() = false

    private lateinit var galleryDataSource: GalleryDataSource

    /**
     * These stay null until onCreate looks them up, and every use goes through a safe call, so a
     * view missing from the layout is skipped.
     */
    private var resultIcon: ImageView? = null
    private var nextButton: View? = null
    private var prevButton: View? = null
    private var kanjiText: TextView? = null
    private var onyomiText: TextView? = null
    private var kunyomiText: TextView? = null
    private var kakusuText: TextView? = null
    private var busyuText: TextView? = null
    private var jyukugoText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = galleryDataSource.name

        resultIcon = findViewById<ImageView>(R.id.qk_gallery_question_result_icon)
        nextButton = findViewById<View>(R.id.qk_gallery_next_question)
        prevButton = findViewById<View>(R.id.qk_gallery_prev_question)
        kanjiText = findViewById<TextView>(R.id.qk_gallery_kanji)
        onyomiText = findViewById<TextView>(R.id.qk_gallery_kanji_onyomi)
        kunyomiText = findViewById<TextView>(R.id.qk_gallery_kanji_kunyomi)
        kakusuText = findViewById<TextView>(R.id.qk_gallery_kanji_kakusu)
        busyuText = findViewById<TextView>(R.id.qk_gallery_kanji_busyu)
        jyukugoText = findViewById<TextView>(R.id.qk_gallery_kanji_jyukugo)

        // Visibility is decided once here; setQuestion only swaps the image, and only when answer
        // kinds are shown.
        resultIcon?.visibility = if (galleryDataSource.isShowAnswerKind) View.VISIBLE else View.INVISIBLE
        nextButton?.setOnClickListener { this.onNextClicked(it) }
        prevButton?.setOnClickListener { this.onPrevClicked(it) }

        // A blank font path leaves the kanji in the default typeface; otherwise the font is loaded
        // from the app assets each time the screen is created.
        val typeFacePath = getString(R.string.qk_challenge_user_input_answer_font)
        if (typeFacePath.isNotBlank()) {
            kanjiText?.setTypeface(Typeface.createFromAsset(assets, typeFacePath))
        }

        // Without this call nothing is shown or tracked until a navigation button is tapped.
        setQuestion()
    }

    override fun setObjectsOnCreate() {
        galleryDataSource = GalleryExtras.readGalleryDataSource(intent)
    }

    private fun onNextClicked(view: View) {
        galleryDataSource.nextQuestion()
        setQuestion()
    }

    private fun onPrevClicked(view: View) {
        galleryDataSource.prevQuestion()
        setQuestion()
    }

    /**
     * MARU, SANKAKU and BATSU each get their own icon; null and any other kind fall back to the
     * time-over icon.
     */
    fun resultIconFor(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }

    fun setQuestion() {
        // The cast requires every question the data source can reach to be a KanjiKakiQuestion,
        // otherwise it throws ClassCastException.
        val question = galleryDataSource.currentQuestion as KanjiKakiQuestion

        AppServices.accessAnalysisTracker().trackPage(this, pageName, question.id)

        kanjiText?.text = question.answer
        onyomiText?.text = question.onyomi
        kunyomiText?.text = question.kunyomi
        // The stroke count is turned into text with toString before display.
        kakusuText?.text = question.kakusu.toString()
        busyuText?.text = question.busyu
        jyukugoText?.text = question.jyukugo

        if (galleryDataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(resultIconFor(galleryDataSource.currentAnswerKind))
        }

        // INVISIBLE rather than GONE keeps each button's space in the layout. At the first
        // question only the next button shows, and at the last only the previous one.
        nextButton?.visibility = if (galleryDataSource.hasNextQuestion()) View.VISIBLE else View.INVISIBLE
        prevButton?.visibility = if (galleryDataSource.hasPrevQuestion()) View.VISIBLE else View.INVISIBLE
    }
}
