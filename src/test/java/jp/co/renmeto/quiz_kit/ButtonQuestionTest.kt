/*
 * Plays button-answered quizzes under Robolectric, from the quiz list down through each question
 * to the results screen. Each test opens a quiz with play, which is a chain of tapped cells and
 * started activities. It then answers through the board's tiles, the kana-entry answer button, the
 * card drill's judge buttons or the shooter's touch events, steps on with next, and checks the
 * recorded AnswerKinds and the results rows. The helpers keep no state of their own and work only
 * on the activity they are handed; each waits with Screens.idle after a click so that delayed UI
 * work has run before the next assertion.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonBoardView
import jp.co.renmeto.quiz_kit.view.challenge.button.ChoiceButton
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html.BaseHtmlWebView
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices
import org.robolectric.shadows.ShadowDialog

/** Question types answered with buttons: letter tiles, shuriken and kanji yomi, kanji yomi entered by hand (and kanji dowasure), card drill and eikaiwa, shooter. */
@RunWith(RobolectricTestRunner::class)
class ButtonQuestionTest {

    /** 中学校 > ボタンで答える > [category] > its quiz, as the user taps down to it. */
    private fun play(category: String): QuizChallengeActivity {
        // Each tapCell returns the intent that the tapped cell fires, and the !! fails the test
        // when no cell shows that text; start then launches the intent, so the path is followed
        // one screen at a time.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val subject = Screens.start<Activity>(Screens.tapCell(group, "ボタンで答える")!!)
        val quizzes = Screens.start<Activity>(Screens.tapCell(subject, category)!!)
        // The type argument of start is inferred from the return type, so the last screen must be
        // a QuizChallengeActivity or the cast fails.
        return Screens.start(Screens.tapCell(quizzes, "満点")!!)
    }

    /**
     * Throws if the holder is null or the question's input view is not a ButtonBoardView, so only
     * call it on tile-based questions.
     */
    private fun board(q: ChallengeActivity) = q.questionContentViewHolder!!.userIOView as ButtonBoardView

    /** Taps the unused tile showing [title]. */
    private fun tap(q: ChallengeActivity, title: String) {
        // A tile is unused while it has no output button, meaning it has not been placed in a
        // slot; this lets a title that appears on two tiles be tapped twice. first throws when no
        // unused tile with that title is left.
        val tile = board(q).inputButtons.first { it.buttonTitle == title && (it as ChoiceButton).getOutputButton() == null }
        (tile as View).performClick()
        Screens.idle(300)
    }

    /** Taps the tiles that spell the current question's answer, in order (or reversed). */
    private fun spell(q: ChallengeActivity, reversed: Boolean = false) {
        // The question is read once, before any tap, so every piece is built against the question
        // being answered.
        val question = q.challenge.currentQuestion
        // Depth-first search over tile titles: for each distinct remaining title t it builds the
        // answer text that [t] alone produces and, if that piece is non-empty and starts the rest,
        // recurses on the rest with one copy of t removed. It returns null on a dead end and an
        // empty list once nothing is left. For example, rest "abc" with tiles [a, bc, b] tries a,
        // then bc matches "bc", giving [a, bc].
        fun parts(rest: String, tiles: List<String>): List<String>? =
            if (rest.isEmpty()) listOf() else tiles.distinct().firstNotNullOfOrNull { t ->
                val piece = question.buildAnswer(listOf(t))
                // tiles - t removes only the first copy of t, so a title on two tiles can still be
                // used again further on.
                if (piece.isNotEmpty() && rest.startsWith(piece)) parts(rest.removePrefix(piece), tiles - t)?.let { listOf(t) + it } else null
            }
        // Blank-titled tiles are left out; the !! fails the test when no arrangement of the tiles
        // spells normalizedAnswer.
        val parts = parts(question.normalizedAnswer, board(q).inputButtons.map { it.buttonTitle }.filter { it.isNotBlank() })!!
        (if (reversed) parts.reversed() else parts).forEach { tap(q, it) }
    }

    /** Taps the answer button of a kana-entry question. */
    private fun answer(q: ChallengeActivity) {
        // This is the same answer button whether or not anything was tapped, so calling answer
        // with an empty input submits nothing typed.
        q.findViewById<View>(R.id.qk_challenge_question_answer_button).performClick()
        Screens.idle(300)
    }

    /**
     * Clicks the next button only when it is shown, so it does nothing harmful when the button is
     * hidden; the 1500 ms idle lets the following question or the results screen appear.
     */
    private fun next(q: ChallengeActivity) {
        val next = q.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)
        if (next.isShown) next.performClick()
        Screens.idle(1500)
    }

    private fun barItem(q: Activity, title: String): ActionMenuItemView {
        // Walks the toolbar's view tree depth-first and returns the first ActionMenuItemView whose
        // item has this title and is visible; a hidden item with the same title is skipped.
        fun find(v: View): ActionMenuItemView? = when (v) {
            is ActionMenuItemView -> v.takeIf { it.itemData.title == title && it.itemData.isVisible }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when the toolbar has no such visible item.
        return find(q.findViewById(R.id.qk_toolbar))!!
    }

    private fun text(q: Activity, id: Int) = q.findViewById<TextView>(id).text.toString()

    /**
     * Gives the resource id the image was created from, so it can be compared with an R.drawable
     * id.
     */
    private fun drawable(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** The results screen: its title, score line and the text of each row. */
    private fun results(q: ChallengeActivity): List<String> {
        // Asserting the title first ensures the rows are read from the results screen and not from
        // a question.
        assertEquals("結果", q.title)
        // The rows container is taken as the second child of the score view's parent, so this
        // depends on that layout order.
        val rows = q.findViewById<View>(R.id.qk_challenge_result_score).let { (it.parent as ViewGroup).getChildAt(1) as ViewGroup }
        // Only the first line of the score text is kept, followed by each row's texts joined by
        // single spaces.
        return listOf(text(q, R.id.qk_challenge_result_score).lines().first()) + (0 until rows.childCount).map { Screens.texts(rows.getChildAt(it)).joinToString(" ") }
    }

    @Test
    fun letterTilesArePlayedFromTheQuizListToTheResults() {
        // Every category here is played through two questions, both spelled correctly, so each
        // must end at 100点.
        for (category in listOf("文字ならべ", "ことばならべ", "読みならべ", "英文ならべ", "英作文")) {
            val q = play(category)
            spell(q)
            // Only 英文ならべ checks the explanation: the web view is the second child of the result
            // view, and its last loaded HTML must hold the sentence and its note.
            if (category == "英文ならべ") {
                val answer = q.findViewById<ViewGroup>(R.id.qk_challenge_question_result_main).getChildAt(1) as BaseHtmlWebView
                assertTrue(shadowOf(answer as WebView).lastLoadDataWithBaseURL.data.contains("<p><b>This is a pen.</b></p><p>This is ～. で「これは～です」。</p>"))
            }
            next(q)
            spell(q)
            next(q)
            // The category is passed as the assertion message so a failure names the category it
            // happened in.
            assertEquals(category, listOf(AnswerKind.MARU, AnswerKind.MARU), q.challenge.userAnswers.map { it.answerKind })
            assertEquals(category, "100点", results(q).first())
        }
    }

    @Test
    fun shurikenAndKanjiYomiArePlayedFromTheQuizListToTheResults() {
        for (category in listOf("手裏剣", "手裏剣 (選択)", "漢字の読み", "漢文", "戦国武将")) {
            val q = play(category)
            val shuriken = q.findViewById<ViewGroup>(R.id.qk_challenge_question_index)
            // The index strip holds one icon per question, so two children means two questions.
            assertEquals(category, 2, shuriken.childCount)
            spell(q)
            // After a correct spelling, the first index icon switches to the ok drawable at once.
            assertEquals(category, R.drawable.qk_challenge_result_question_answer_ok, drawable(shuriken.getChildAt(0) as ImageView))
            next(q)
            spell(q)
            next(q)
            val results = results(q)
            assertEquals(category, "100点", results.first())
            // results[1] is the first question's row: the sentence with its reading, then the
            // reading itself.
            if (category == "漢字の読み") assertEquals("山に登(のぼ)る のぼ", results[1])
        }
    }

    @Test
    fun kanjiYomiEnteredByHandIsPlayedFromTheQuizListToTheResults() {
        // Only the first question is spelled; the second is submitted empty through the answer
        // button, so one of two is right and the score is 50点.
        val q = play("読みを入力")
        spell(q)
        answer(q)
        assertEquals("七夕（たなばた）の夜", text(q, R.id.qk_challenge_answer_text))
        assertEquals("七夕 (たなばた) は7月7日。", text(q, R.id.qk_challenge_answer_description))
        next(q)
        answer(q)
        next(q)
        assertEquals(listOf("50点", "七夕(たなばた)の夜 たなばた", "大人(おとな)になる おとな"), results(q))
    }

    @Test
    fun kanjiDowasureReadsTheKanjiOfItsWordWithoutTheKana() {
        val q = play("ど忘れ漢字")
        spell(q)
        answer(q)
        assertEquals("憧（あこが）れる", text(q, R.id.qk_challenge_answer_text))
        // With no description, the description view holds a single full-width space.
        assertEquals("　", text(q, R.id.qk_challenge_answer_description))
    }

    @Test
    fun cardDrillAndEikaiwaArePlayedFromTheQuizListToTheResults() {
        for (category in listOf("暗記カード", "HTML カード", "英会話 (定番)", "英会話 (ネイティブ)")) {
            val q = play(category)
            val judge = q.findViewById<View>(R.id.qk_challenge_card_drill_judge_buttons)
            // The judge buttons stay hidden until the answer is shown through the toolbar's 答え
            // item.
            assertTrue(category, !judge.isShown)
            barItem(q, "答え").performClick()
            Screens.idle(100)
            assertTrue(category, judge.isShown)
            val description = q.findViewById<View>(R.id.qk_challenge_question_description)
            // The hint button's own label is filtered out so the card text can be compared on its
            // own.
            val card = Screens.texts(description).filter { it != "ヒント" }.joinToString(" ")
            if (category == "暗記カード") {
                assertEquals("apple りんご", card)
                // the hint button adds the question's hint to the card, and the choice is kept for the next cards
                fun buttons(v: View): List<Button> = (v as? Button)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: listOf()
                // single fails unless exactly one button labelled ヒント is in the description.
                buttons(description).single { it.text == "ヒント" }.performClick()
                assertTrue(Screens.texts(description).joinToString(" ").contains("赤い果物"))
                // The hint choice is stored in the app's preferences under this key, which is what
                // keeps it for later cards.
                assertTrue(AppServices.pref.getBoolean("CardDrillQuestionDescriptionViewIsShowCardDrillHint", false))
            }
            if (category == "英会話 (定番)") assertTrue(card, card.endsWith("B: I'm fine, thank you."))
            // The known button judges the card MARU, and the unknown button on the second card
            // judges it BATSU, which gives 50点.
            q.findViewById<View>(R.id.qk_challenge_card_drill_known_button).performClick()
            Screens.idle(300)
            assertEquals(category, R.drawable.qk_challenge_result_question_answer_ok, drawable(q.findViewById(R.id.qk_challenge_question_result_icon)))
            next(q)
            barItem(q, "答え").performClick()
            Screens.idle(100)
            q.findViewById<View>(R.id.qk_challenge_card_drill_unknown_button).performClick()
            Screens.idle(300)
            next(q)
            assertEquals(category, listOf(AnswerKind.MARU, AnswerKind.BATSU), q.challenge.userAnswers.map { it.answerKind })
            assertEquals(category, "50点", results(q).first())
        }
    }

    /** The shooter's choice showing [text]. */
    private fun target(q: ChallengeActivity, text: String): View =
        (0..3).map { q.findViewById<View>(listOf(R.id.qk_challenge_mc_question_user_input_choice0, R.id.qk_challenge_mc_question_user_input_choice1, R.id.qk_challenge_mc_question_user_input_choice2, R.id.qk_challenge_mc_question_user_input_choice3)[it]) }
            .first { Screens.texts(it) == listOf(text) }

    private fun shoot(q: ChallengeActivity, right: Boolean) {
        val question = q.challenge.currentQuestion
        // A miss aims at the last choice; the tests that use it expect that choice not to be the
        // answer.
        val choice = target(q, if (right) question.answer else question.choices.last())
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at (10, 10) in the view's own coordinates is the shot; no ACTION_UP
        // is sent.
        choice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        Screens.idle(300)
    }

    @Test
    fun shooterIsPlayedFromTheQuizListToTheResults() {
        val q = play("シューター")
        val choice = target(q, q.challenge.currentQuestion.answer)
        // The choice's top is recorded before waiting so the upward slide can be measured against
        // it.
        val top = choice.top
        // the choices slide up on a wall-clock timer while the question's time runs
        Thread.sleep(1000)
        // After the real one-second sleep, the idle lets the timer's layout changes reach the view
        // before top is read again.
        Screens.idle(100)
        assertTrue("${choice.top} < $top", choice.top < top)
        shoot(q, true)
        next(q)
        shoot(q, true)
        next(q)
        assertEquals(listOf("100点", "3 + 4 = ? 7", "9 - 5 = ? 4"), results(q))
    }

    /**
     * Counts the output slots that hold a tile.
     */
    private fun filledSlots(q: ChallengeActivity) = board(q).outputButtons.count { it.inputButton != null }

    @Test
    fun fixedTilesInTheWrongOrderAreClearedForAnotherTry() {
        val q = play("文字ならべ")
        // Fixed tiles placed in reverse order are not accepted: after the wait every slot is empty
        // and no answer has been recorded.
        spell(q, reversed = true)
        Screens.idle(500)
        assertEquals(0, filledSlots(q))
        assertEquals(listOf<AnswerKind>(), q.challenge.userAnswers.map { it.answerKind })
        // The correct order then records MARU, so the failed attempt did not use up the question.
        spell(q)
        assertEquals(listOf(AnswerKind.MARU), q.challenge.userAnswers.map { it.answerKind })
    }

    @Test
    fun flexibleTilesJudgeAWrongOrderAsBatsuAndTheirButtonShowsTheInstruction() {
        val q = play("ことばならべ")
        q.findViewById<View>(R.id.qk_challenge_question_show_extra_description).performClick()
        // The instruction dialog is the latest shown; dismissing it clears the way for the tile
        // taps.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("ボタンを押して、ことばを正しい順にならべましょう。", shadowOf(dialog).message.toString())
        dialog.dismiss()

        val tile = board(q).inputButtons.first { it.buttonTitle.isNotBlank() } as View
        // Tapping a tile fills a slot, and tapping the same tile again takes it back out, leaving
        // zero filled slots.
        tile.performClick()
        assertEquals(1, filledSlots(q))
        tile.performClick()
        assertEquals(0, filledSlots(q))
        // Unlike fixed tiles, flexible tiles in the wrong order are judged, and the result is
        // BATSU.
        spell(q, reversed = true)
        assertEquals(listOf(AnswerKind.BATSU), q.challenge.userAnswers.map { it.answerKind })
    }

    @Test
    fun aKanjiYomiReadingMustBeRightOrGivenUpWithTheAnswerButton() {
        val q = play("漢字の読み")
        // A reading in the wrong order is cleared without being judged, just as fixed tiles are.
        spell(q, reversed = true)
        Screens.idle(500)
        assertEquals(0, filledSlots(q))
        assertEquals(listOf<AnswerKind>(), q.challenge.userAnswers.map { it.answerKind })

        // Giving up through the toolbar's 答え item records TIMEOVER, turns the first index icon to
        // the ng drawable and shows the reading.
        barItem(q, "答え").performClick()
        Screens.idle(300)
        assertEquals(listOf(AnswerKind.TIMEOVER), q.challenge.userAnswers.map { it.answerKind })
        assertEquals(R.drawable.qk_challenge_result_question_answer_ng, drawable(q.findViewById<ViewGroup>(R.id.qk_challenge_question_index).getChildAt(0) as ImageView))
        assertEquals("答え: のぼ", text(q, R.id.qk_challenge_answer_text))
    }

    @Test
    fun kanjiYomiEnteredByHandIsJudgedOnDecideWithClearAndHints() {
        val q = play("読みを入力")
        // Three tiles are placed, and clear removes only the last one (ば), leaving two; the
        // submitted input "しちせき" confirms which tiles stayed.
        listOf("し", "ち", "ば").forEach { tap(q, it) }
        q.findViewById<View>(R.id.qk_challenge_question_clear_button).performClick()
        assertEquals(2, filledSlots(q))
        q.findViewById<View>(R.id.qk_challenge_question_hint_button).performClick()
        // The hint is shown in an alert dialog whose message gives the answer's first character.
        assertEquals("1文字目は「た」！", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())
        ShadowDialog.getLatestDialog().dismiss()
        listOf("せ", "き").forEach { tap(q, it) }
        // Placing tiles alone records nothing; kana entry is judged only when the answer button is
        // pressed.
        assertEquals(listOf<AnswerKind>(), q.challenge.userAnswers.map { it.answerKind })

        answer(q)
        assertEquals("しちせき", q.challenge.userAnswers.single().userInput)
        assertEquals(AnswerKind.BATSU, q.challenge.userAnswers.single().answerKind)
        // A wrong reading is shown inside the answer text, after the word it was given for.
        assertEquals("七夕（たなばた）しちせき の夜", text(q, R.id.qk_challenge_answer_text))
    }

    @Test
    fun aShooterMissIsMarkedAndKeptAsTheAnswerWhileTheHitEndsTheQuestion() {
        val q = play("シューター")
        shoot(q, false)
        // The missed choice's background turns to the batsu drawable, yet no answer is recorded
        // and the question keeps playing.
        assertEquals(R.drawable.qk_shooter_challenge_choice_answer_batsu, shadowOf(target(q, q.challenge.currentQuestion.choices.last()).background).createdFromResId)
        assertEquals(listOf<AnswerKind>(), q.challenge.userAnswers.map { it.answerKind })
        assertTrue(q.isPlaying)
        shoot(q, true)
        // The later hit still records BATSU, because the earlier miss decides the question's
        // result.
        assertEquals(listOf(AnswerKind.BATSU), q.challenge.userAnswers.map { it.answerKind })
        next(q)
        shoot(q, true)
        assertEquals(listOf(AnswerKind.BATSU, AnswerKind.MARU), q.challenge.userAnswers.map { it.answerKind })
    }
}
