/*
 * Drives the handwriting quiz screens under Robolectric and checks what the user sees after each
 * step. Every test walks from the first screen through the school, subject and category cells to a
 * quiz. It then taps the answer, judge and next buttons in that order and checks the texts,
 * visibility, drawn text or pixels that follow. subjectScreen feeds play, play hands back a
 * ChallengeActivity only after a 3000 ms idle, and judgeAndFinish expects the question to be still
 * unanswered. The idle after each click lets posted UI work finish before any view is checked.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionHintActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ShowHintActivityAction
import jp.co.renmeto.quiz_kit.view.kanjikaki.GalleryKanjiKakiQuestionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLegacyCanvas

/** Handwriting questions (kanji kaki, primary, nazori, manual, goji teisei, yojijyukugo), their gallery and the hint screen. */
@RunWith(RobolectricTestRunner::class)
class HandwritingQuestionTest {
    /**
     * The 中学校 cell leads to a group screen, and that screen's 漢字の書き取り cell leads to the subject
     * screen; each !! fails the test at once when the cell's intent is null.
     */
    private fun subjectScreen(): Activity {
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        return Screens.start(Screens.tapCell(group, "漢字の書き取り")!!)
    }

    /**
     * The 3000 ms idle lets the first question, and any dialog it raises, appear before the caller
     * reads views; the licence and manual tests read that dialog straight after play.
     */
    private fun play(category: String, quiz: String): ChallengeActivity {
        val quizList = Screens.start<Activity>(Screens.tapCell(subjectScreen(), category)!!)
        return Screens.start<ChallengeActivity>(Screens.tapCell(quizList, quiz)!!).also { Screens.idle(3000) }
    }

    /**
     * findViewById gives a platform type here, so an id missing from the current screen throws on
     * performClick instead of being skipped.
     */
    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        Screens.idle(1000)
    }

    /** Shows the answer, judges with [judgeButton], goes on and returns the challenge result's texts. */
    private fun judgeAndFinish(challenge: ChallengeActivity, judgeButton: Int): List<String> {
        // The answer must be shown first, because the judge buttons stay hidden until then (see
        // judgeButtonsAppearOnlyOnceTheAnswerIsShown).
        tap(challenge, R.id.qk_challenge_question_answer_button)
        tap(challenge, judgeButton)
        tap(challenge, R.id.qk_challenge_question_result_study_next_button)
        // The longer idle leaves time for the challenge result to replace the question before the
        // decor view's texts are collected.
        Screens.idle(5000)
        return Screens.texts(challenge.window.decorView)
    }

    /**
     * Null both when no AlertDialog has been shown and when the latest one has no message.
     */
    private fun latestDialogMessage(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun kanjiKakiIsJudgedRightByTheUserAndTheResultFillsTheBlank() {
        // A right judgement must give a score text starting with 100点, and the sentence with its
        // blank filled must be among the screen's texts.
        val result = judgeAndFinish(play("書き取り", "一年の漢字"), R.id.qk_challenge_question_maru_button)
        assertTrue(result.toString(), result.any { it.startsWith("100点") } && "高い山にのぼる。" in result)
    }

    @Test
    fun primaryKanjiKakiIsJudgedWrongByTheUser() {
        val result = judgeAndFinish(play("はじめての書き取り", "曜日の漢字"), R.id.qk_challenge_question_batsu_button)
        assertTrue(result.toString(), result.any { it.startsWith("0点") })
    }

    @Test
    fun nazoriIsPlayedThroughTheManualPath() {
        // Nazori uses the same answer and judge buttons as kanji kaki, so judgeAndFinish needs no
        // change for it.
        val result = judgeAndFinish(play("なぞり書き", "木と林"), R.id.qk_challenge_question_maru_button)
        assertTrue(result.toString(), result.any { it.startsWith("100点") })
    }

    @Test
    fun manualKanjiKakiNeedsNoRecognitionAndMarksTheIndex() {
        val challenge = play("自分で丸つけ", "体の漢字")
        // A dialog with a message must still exist (the !! fails otherwise), but its text must not
        // contain 手書き認識.
        assertFalse("${latestDialogMessage()}", latestDialogMessage()!!.contains("手書き認識"))
        tap(challenge, R.id.qk_challenge_question_answer_button)
        tap(challenge, R.id.qk_challenge_question_maru_button)
        // Child 0 of the index row is read as the first question's mark; its drawable must come
        // from the ok resource once the question is judged right.
        val index = challenge.findViewById<ViewGroup>(R.id.qk_challenge_question_index).getChildAt(0) as ImageView
        assertEquals(R.drawable.qk_challenge_result_question_answer_ok, shadowOf(index.drawable).createdFromResId)
    }

    @Test
    fun yojijyukugoCentersItsWholeReadingOverTheWord() {
        val description = play("四字熟語", "数の四字熟語").findViewById<View>(R.id.qk_challenge_question_description)
        val canvas = Canvas(Bitmap.createBitmap(description.width, description.height, Bitmap.Config.ARGB_8888))
        description.draw(canvas)
        // Without NATIVE graphics mode the canvas is a ShadowLegacyCanvas that records each
        // drawText call, so the reading's x and paint can be read back instead of pixels.
        val drawn = Shadow.extract<ShadowLegacyCanvas>(canvas).let { c -> (0 until c.textHistoryCount).map { c.getDrawnTextEvent(it) } }
        // single fails if the reading is drawn as several pieces or more than once, so this also
        // checks it is drawn as one string.
        val reading = drawn.single { it.text == "いっせきにちょう" }
        // Centred means x equals half the spare width: with a 400 px description and a reading 160
        // px wide, x must be (400 - 160) / 2 = 120, within 0.5 px.
        assertEquals((description.width - reading.paint.measureText(reading.text)) / 2f, reading.x, 0.5f)
    }

    @Test
    fun gojiTeiseiPickingTheWrongCharacterOpensTheWritingPad() {
        val challenge = play("誤字訂正", "同じ読みの字")
        val blackout = challenge.findViewById<View>(R.id.qk_challenge_question_blackout)
        // The blackout covers the writing pad until a character is picked.
        assertTrue(blackout.isShown)
        // 門 is the character the sentence uses wrongly; picking it removes the blackout, and the
        // test then judges the correction as right.
        characterButton(challenge, "門").performClick()
        assertFalse(blackout.isShown)
        val result = judgeAndFinish(challenge, R.id.qk_challenge_question_maru_button)
        assertTrue(result.toString(), result.any { it.startsWith("100点") } && "先生に質門問する。" in result)
    }

    @Test
    fun gojiTeiseiPickingACorrectCharacterIsWrongAtOnce() {
        val challenge = play("誤字訂正", "同じ読みの字")
        // Picking a character that is already right ends the question without the answer or judge
        // steps, so only the next button is tapped before the 0点 check.
        characterButton(challenge, "先").performClick()
        Screens.idle(1000)
        assertTrue(challenge.findViewById<View>(R.id.qk_challenge_question_result_main).isShown)
        tap(challenge, R.id.qk_challenge_question_result_study_next_button)
        Screens.idle(5000)
        assertTrue(Screens.texts(challenge.window.decorView).any { it.startsWith("0点") })
    }

    private fun characterButton(challenge: Activity, character: String): View {
        // The description's first child is taken as the grid of character cells; a child that is
        // not a TextView throws ClassCastException, and first throws NoSuchElementException when
        // no cell shows [character].
        val grid = (challenge.findViewById<ViewGroup>(R.id.qk_challenge_question_description)).getChildAt(0) as ViewGroup
        return (0 until grid.childCount).map { grid.getChildAt(it) }.first { (it as TextView).text == character }
    }

    /** Writes one stroke down the middle of [pad]. */
    private fun write(pad: View) {
        // The stroke runs at half the pad's width, the same column that
        // aStrokeWrittenOnTheManualPadShowsOnIt samples.
        val x = pad.width / 2f
        val time = SystemClock.uptimeMillis()
        // All three events share one down and event time, and y moves from 10 to 60 to 120 px, so
        // one continuous stroke is dispatched straight to the pad.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, y) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    /**
     * NATIVE graphics mode draws real pixels into the bitmap, which this test needs in order to
     * compare pixels before and after the stroke.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStrokeWrittenOnTheManualPadShowsOnIt() {
        val pad = play("自分で丸つけ", "体の漢字").findViewById<View>(R.id.qk_challenge_question_tegaki)
        // column redraws the pad into a fresh ARGB bitmap on each call and returns the colour of
        // every row at x = width / 2; the stroke must change at least one of them.
        fun column() = Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888).also { pad.draw(Canvas(it)) }
            .let { image -> (0 until pad.height).map { image.getPixel(pad.width / 2, it) } }
        val blank = column()
        write(pad)
        assertTrue(column() != blank)
    }

    @Test
    fun refusedLicenceShowsTheAppsErrorAndWritingIsNotJudged() {
        val challenge = play("書き取り", "一年の漢字")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("手書き認識エラー", shadowOf(dialog).title.toString())
        // The message must carry the error code -1; latestDialogMessage is read twice, once for
        // the failure text and once for the check.
        assertTrue(latestDialogMessage()!!, latestDialogMessage()!!.contains("(エラー -1)"))
        dialog.dismiss()

        // After the error, a stroke on the input view must lead to no result and no recognition
        // result, and the answer button must stay, so the user can still go on by hand.
        write(challenge.findViewById(R.id.qk_challenge_question_user_input))
        Screens.idle(3000)
        assertFalse(challenge.findViewById<View>(R.id.qk_challenge_question_result_main).isShown)
        assertFalse(challenge.findViewById<View>(R.id.qk_challenge_tegaki_recognition_result).isShown)
        assertTrue(challenge.findViewById<View>(R.id.qk_challenge_question_answer_button).isShown)
    }

    @Test
    fun judgeButtonsAppearOnlyOnceTheAnswerIsShown() {
        val challenge = play("書き取り", "一年の漢字")
        val maru = challenge.findViewById<View>(R.id.qk_challenge_question_maru_button)
        val batsu = challenge.findViewById<View>(R.id.qk_challenge_question_batsu_button)
        // Before the answer is shown, neither judge button may be visible.
        assertFalse(maru.isShown || batsu.isShown)
        tap(challenge, R.id.qk_challenge_question_answer_button)
        assertTrue(maru.isShown && batsu.isShown)
        assertFalse(challenge.findViewById<View>(R.id.qk_challenge_question_answer_button).isShown)
    }

    @Test
    fun galleryPagesThroughTheCategorysKanji() {
        val gallery = Screens.start<Activity>(Screens.tapCell(subjectScreen(), "文の○に入る漢字を書く")!!)
        assertTrue(gallery is GalleryKanjiKakiQuestionsActivity)
        val cells = gallery.findViewById<GridView>(R.id.qk_study_cells)
        // The gallery's grid adapter must hold exactly these three cells in this order.
        assertEquals(listOf("山", "川", "日"), (0 until cells.adapter.count).map { (cells.adapter.getView(it, null, cells) as TextView).text })
        // Position 1 is 川, so the kanji screen opens in the middle of the three and both paging
        // buttons are tested from there.
        cells.adapter.getView(1, null, cells).performClick()
        val kanji = Screens.start<Activity>(Screens.next(gallery))
        // drop(1) leaves out the layout's first text, so the list begins with the kanji and ends
        // with the paging buttons' labels.
        assertEquals(listOf("川", "音読み", "セン", "訓読み", "かわ", "画数", "3", "部首", "川", "熟語", "山川", "前へ", "次へ"),
            Screens.texts(kanji.findViewById(R.id.qk_base_linear_layout)).drop(1))
        // Going next from 川 reaches 日, the last kanji, where the next button hides; two prev taps
        // then reach 山, the first, where prev hides.
        tap(kanji, R.id.qk_gallery_next_question)
        assertEquals("日", kanji.findViewById<TextView>(R.id.qk_gallery_kanji).text)
        assertFalse(kanji.findViewById<View>(R.id.qk_gallery_next_question).isShown)
        tap(kanji, R.id.qk_gallery_prev_question)
        tap(kanji, R.id.qk_gallery_prev_question)
        assertEquals("山", kanji.findViewById<TextView>(R.id.qk_gallery_kanji).text)
        assertFalse(kanji.findViewById<View>(R.id.qk_gallery_prev_question).isShown)
    }

    @Test
    fun hintScreenSaysWhenAQuestionHasNoHint() {
        val challenge = play("自分で丸つけ", "体の漢字")
        // With null as its second argument the action still opens the hint screen for the current
        // question.
        ShowHintActivityAction(challenge.challenge.currentQuestion, null).execute(challenge)
        val hint = Screens.start<Activity>(Screens.next(challenge))
        assertTrue(hint is QuestionHintActivity)
        // Screens.next has already taken the hint intent, so a null here means no second activity
        // was started.
        assertNull("the hint screen opens once", shadowOf(challenge).nextStartedActivity)
        assertTrue(hint.findViewById<View>(R.id.qk_challenge_hint_no_hints).isShown)
        assertFalse(hint.findViewById<View>(R.id.qk_challenge_hint_image).isShown)
    }
}
