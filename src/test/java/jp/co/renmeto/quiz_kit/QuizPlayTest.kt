/*
 * Plays the multiple-choice quizzes through Robolectric as a user would. Helpers walk the list
 * screens by tapping cells, start the challenge activity from the intent that results, tap choice
 * and next buttons, and then check screen text, result icons, toolbar items and the model state
 * behind them. They share the Screens utility for starting activities, tapping cells and idling
 * the looper, and they read questions, answers and bookmarks from AppServices.model(). Some tests
 * call Model, QuizChallenge, MCUserAnswer and QuizCategory directly to pin score arithmetic,
 * per-class answer checking and category row parsing. The Resources shadow at the end swaps two
 * feature settings so that one test gets the web results page.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import app.quiz.intent.QuizExtras
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.RandomQuiz
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivityNavigationBarManager
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.WebViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import android.content.res.Resources
import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowDialog
import services.AppServices

/** A quiz of the multiple-choice family played from the quiz list: answers, pass, timer, bookmarks, results, records. */
@RunWith(RobolectricTestRunner::class)
class QuizPlayTest {
    /**
     * The Robolectric application, used to build intents and a second Model instance.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each read asks AppServices again instead of keeping one
     * instance for the whole test.
     */
    private val model get() = AppServices.model()

    /** 中学校 > 選択問題 > [category]: the quiz list, as the user reaches it. */
    private fun quizList(category: String): Intent {
        // Each step starts an activity from the previous intent and taps a cell by its label; the
        // !! makes a missing label fail the test at once instead of walking on.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val subject = Screens.start<Activity>(Screens.tapCell(group, "選択問題")!!)
        // Returns the intent unstarted, so a caller can start the list more than once, as the
        // record test does to see the refreshed cell.
        return Screens.tapCell(subject, category)!!
    }

    /** Taps [quiz] on the quiz list of [category] and opens the challenge screen it starts. */
    private fun play(category: String, quiz: String): QuizChallengeActivity =
        Screens.start(Screens.tapCell(Screens.start(quizList(category)), quiz)!!)

    /**
     * mapNotNull drops ids absent from the inflated layout and the filter drops hidden buttons, so
     * the size follows the builder: the MC5 quiz expects 5 of the 6.
     */
    private fun choices(q: ChallengeActivity): List<Button> =
        listOf(R.id.qk_challenge_mc_question_user_input_choice0, R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2, R.id.qk_challenge_mc_question_user_input_choice3,
            R.id.qk_challenge_mc_question_user_input_choice4, R.id.qk_challenge_mc_question_user_input_choice5)
            .mapNotNull { q.findViewById<Button>(it) }.filter { it.visibility == View.VISIBLE }

    /** Taps the right choice, or a wrong one, and returns its text. */
    private fun answer(q: ChallengeActivity, right: Boolean): String {
        val answer = q.challenge.currentQuestion.answer
        // (text == answer) == right picks the first button holding the answer when right is true
        // and the first one not holding it when false; first throws if no visible button matches.
        val choice = choices(q).first { (it.text == answer) == right }
        choice.performClick()
        // A short idle lets the click's posted work run before the result view is read.
        Screens.idle(100)
        return choice.text.toString()
    }

    private fun next(q: ChallengeActivity) {
        // The next button sits on the result view, so this is only valid after an answer; the
        // longer idle covers the move to the next question or the results.
        q.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        Screens.idle(1000)
    }

    /**
     * Each Boolean answers one question in order, so (true, false, true) gives right, wrong,
     * right; the final idle lets the results appear.
     */
    private fun playThrough(q: ChallengeActivity, vararg right: Boolean) {
        right.forEach { answer(q, it); next(q) }
        Screens.idle(1000)
    }

    private fun text(q: Activity, id: Int) = q.findViewById<TextView>(id).text.toString()

    /**
     * Returns the resource the icon drawable was created from, or 0 while the icon is hidden, so
     * comparisons against an R.drawable id fail when no result is showing.
     */
    private fun resultIcon(q: Activity): Int {
        val icon = q.findViewById<ImageView>(R.id.qk_challenge_question_result_icon)
        return if (icon.visibility == View.VISIBLE) shadowOf(icon.drawable).createdFromResId else 0
    }

    /**
     * Searches the toolbar depth-first for the action item with the given menu id; null means the
     * item is not laid out, which the bookmark test relies on before an answer.
     */
    private fun barItem(q: Activity, itemId: Int): ActionMenuItemView? {
        fun find(v: View): ActionMenuItemView? = when (v) {
            is ActionMenuItemView -> v.takeIf { it.itemData.itemId == itemId }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(q.findViewById(R.id.qk_toolbar))
    }

    private fun category(id: String): QuizCategory = model.findQuizCategoryByID(id)!!

    /**
     * A quiz id is its category id plus "_" and a number, so "mc_eitango_1" gives "mc_eitango";
     * substringBeforeLast keeps the underscore inside the category id.
     */
    private fun quiz(id: String): Quiz = category(id.substringBeforeLast('_')).quizzes.findQuizByID(id)!!

    @Test
    fun theQuizListStartsTheTappedQuizWithItsCategorysBuilder() {
        val list = Screens.start<Activity>(quizList("熟語の構成"))
        val intent = Screens.tapCell(list, "熟語の構成 2")!!
        assertEquals(QuizChallengeActivity::class.java.name, intent.component!!.className)
        // The list passes only the quiz id extra, and the challenge screen must resolve the quiz
        // from it.
        assertEquals("mc_jukugo_2", intent.getStringExtra("jp.co.renmeto.quiz_kit.quiz_id"))

        val q = Screens.start<QuizChallengeActivity>(intent)
        assertEquals("熟語の構成 2", q.title)
        // The index reads position over total, so this quiz has three questions.
        assertEquals("1 / 3", text(q, R.id.qk_challenge_question_index))
        // Any of the quiz's three descriptions is accepted as the first question.
        assertTrue(q.challenge.currentQuestion.description in listOf("読書", "不安", "明暗"))
        assertTrue(Screens.texts(q.findViewById(R.id.qk_challenge_question_description)).contains(q.challenge.currentQuestion.description))
        // MC5: five choice buttons, the five kinds of kanji compounds
        assertEquals(5, choices(q).size)
        assertTrue(choices(q).any { it.text == q.challenge.currentQuestion.answer })
    }

    @Test
    fun anAnswerShowsMaruOrBatsuWithTheAnswerAndNextGoesOn() {
        val q = play("県庁所在地", "東北地方")
        answer(q, true)
        assertEquals(R.drawable.qk_answer_maru, resultIcon(q))
        // The recorded answer holds the question, so the expected text comes from the question
        // that was actually judged.
        val right = q.challenge.userAnswers[0].question
        // A right answer shows "答え: " with the answer, then the explanation on its own line.
        assertEquals("答え: ${right.answer}\n${right.answerExplanation}", text(q, R.id.qk_challenge_answer_text))

        next(q)
        assertEquals("2 / 3", text(q, R.id.qk_challenge_question_index))
        val chosen = answer(q, false)
        assertEquals(R.drawable.qk_answer_batsu, resultIcon(q))
        // HanpukunMC also shows what was chosen
        assertTrue(text(q, R.id.qk_challenge_answer_text).startsWith("あなたの答え: $chosen\n答え: ${q.challenge.currentQuestion.answer}"))
        // userAnswers keeps answers in play order, one per answered question.
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), q.challenge.userAnswers.map { it.answerKind })
    }

    @Test
    fun eisakubunGoesOnToTheNextQuestionWithoutAResultView() {
        val q = play("英作文", "be動詞")
        answer(q, true)
        // No next tap: the idle alone moves on, so this builder advances by itself after an
        // answer.
        Screens.idle(600)
        assertEquals("2 / 3", text(q, R.id.qk_challenge_question_index))
        // single() also proves that exactly one answer was recorded.
        assertEquals(AnswerKind.MARU, q.challenge.userAnswers.single().answerKind)
    }

    @Test
    fun passGivesUpTheQuestionAndShowsItsAnswer() {
        val q = play("プログラミング", "計算")
        // The same menu item id serves as the pass button here and as the countdown label in the
        // timer test; the title shows which one the quiz uses.
        val pass = barItem(q, ChallengeActivityNavigationBarManager.BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID)!!
        assertEquals("答え", pass.itemData.title)
        pass.performClick()
        Screens.idle(100)

        // A pass is recorded as TIMEOVER, the kind a timeout also gives, and shows the same icon.
        assertEquals(AnswerKind.TIMEOVER, q.challenge.userAnswers.single().answerKind)
        assertEquals(R.drawable.qk_answer_timeover, resultIcon(q))
        // DrillProgramming puts the answer code on a line of its own
        assertTrue(text(q, R.id.qk_challenge_answer_text).startsWith("答え:\n${q.challenge.currentQuestion.answer}\n"))
    }

    @Test
    fun theChallengeTimeRunsOutIntoATimeOverAnswer() {
        val q = play("○×クイズ", "日本のこと")
        assertEquals("残り3秒", barItem(q, ChallengeActivityNavigationBarManager.BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID)!!.itemData.title)
        // QuestionTimer counts on the wall clock
        Thread.sleep(3500)
        // The sleep outlasts the three seconds by half a second; idling then runs the timer's
        // pending callbacks on the main looper.
        Screens.idle()
        assertEquals(AnswerKind.TIMEOVER, q.challenge.userAnswers.single().answerKind)
        assertEquals(R.drawable.qk_answer_timeover, resultIcon(q))
    }

    @Test
    fun theBookmarkButtonTogglesTheQuestionsBookmark() {
        val q = play("同音の漢字", "同音の漢字 1")
        // Before an answer the bookmark item is not in the toolbar, so the finder returns null.
        assertEquals(null, barItem(q, ChallengeActivityNavigationBarManager.QUESTION_RESULT_BUTTON_MENU_ITEM_ID))
        answer(q, true)
        // Read after the answer but before next, so this is still the answered question.
        val question = q.challenge.currentQuestion
        val bookmark = barItem(q, ChallengeActivityNavigationBarManager.QUESTION_RESULT_BUTTON_MENU_ITEM_ID)!!
        bookmark.performClick()
        assertTrue(question.isBookmarked)
        assertEquals(R.drawable.qk_challenge_question_bookmark_on, shadowOf(bookmark.itemData.icon).createdFromResId)
        bookmark.performClick()
        assertFalse(question.isBookmarked)
        assertEquals(R.drawable.qk_challenge_question_bookmark_off, shadowOf(bookmark.itemData.icon).createdFromResId)
        // The third click leaves the question bookmarked: on, off, on.
        bookmark.performClick()

        // The challenge is finished and idled before the list is reopened, so the list reads the
        // saved bookmark.
        q.finish()
        Screens.idle()
        // The list shows a bookmark cell that counts bookmarked questions, here one.
        assertTrue(Screens.cells(Screens.start(quizList("同音の漢字"))).contains("ブックマーク(1問)"))
    }

    @Test
    fun theResultsListTheScoreAndEachQuestionAndOfferRetryAndNext() {
        val q = play("ことわざ", "動物のことわざ")
        playThrough(q, true, false, true)

        assertEquals("結果", q.title)
        // Two of three right gives 67, rounded from 66.7, on the first line of the score text.
        assertEquals("67点", text(q, R.id.qk_challenge_result_score).lines().first())
        // The question rows are the second child of the score view's parent, one row per question.
        val rows = q.findViewById<View>(R.id.qk_challenge_result_score).let { (it.parent as ViewGroup).getChildAt(1) as ViewGroup }
        assertEquals(3, rows.childCount)
        val answers = q.challenge.userAnswers
        (0 until 3).forEach { i ->
            val row = rows.getChildAt(i)
            // Each row shows only the description and the right answer, in that order.
            assertEquals(listOf(answers[i].question.description, answers[i].question.answer), Screens.texts(row))
            // MARU rows get the maru icon and every other kind the batsu icon.
            val icon = if (answers[i].answerKind == AnswerKind.MARU) R.drawable.qk_challenge_result_answer_maru else R.drawable.qk_challenge_result_answer_batsu
            assertEquals(icon, shadowOf(row.findViewById<ImageView>(R.id.qk_question_cell_result_icon).drawable).createdFromResId)
        }
        // The bookmark in the second row, the wrong answer, marks that question.
        rows.getChildAt(1).findViewById<View>(R.id.qk_question_cell_bookmark).performClick()
        assertTrue(answers[1].question.isBookmarked)

        // Retry replays the same quiz in this activity: the title returns to the quiz name and the
        // index restarts at 1.
        q.findViewById<View>(R.id.qk_challenge_result_retry).performClick()
        Screens.idle(1000)
        assertEquals("動物のことわざ", q.title)
        assertEquals("1 / 3", text(q, R.id.qk_challenge_question_index))
        playThrough(q, true, true, true)
        // After a run, next opens the following quiz of the category in the same activity.
        q.findViewById<View>(R.id.qk_challenge_result_next).performClick()
        Screens.idle(1000)
        assertEquals("数のことわざ", q.title)
        assertEquals("1 / 3", text(q, R.id.qk_challenge_question_index))
    }

    @Test
    fun theResultDialogShowsTheResultBannersHouseAdWhichOpensItsStorePage() {
        val q = play("ことわざ", "動物のことわざ")
        playThrough(q, true, true, true)
        // Maps each house ad medium rectangle creative's drawable resource to its id, which the
        // store link uses.
        val apps = (Ad.getAdNetwork("HouseAd") as HouseAdAdNetwork).houseAds.flatMap { it.mediumRectangleCreatives }.associate { it.resID to it.id }
        // Flattens the view tree into its image buttons.
        fun images(v: View): List<ImageButton> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? ImageButton)
        // single fails if no shown image button, or more than one, carries a house ad creative.
        val banner = images(ShadowDialog.getLatestDialog().window!!.decorView).single { it.isShown && shadowOf(it.drawable).createdFromResId in apps }
        banner.performClick()
        // The click starts an intent to the creative's store page, built from its id.
        assertEquals("market://details?id=${apps[shadowOf(banner.drawable).createdFromResId]}", Screens.next(q).dataString)
    }

    @Test
    fun fullMarksAreCountedAndTheRecordTimeIsSavedAndShownOnTheQuizList() {
        // Kept so that the same list can be started again after the run.
        val listIntent = quizList("○×クイズ")
        val q = Screens.start<QuizChallengeActivity>(Screens.tapCell(Screens.start(listIntent), "日本のこと")!!)
        playThrough(q, true, true, true)
        assertEquals("100点", text(q, R.id.qk_challenge_result_score).lines().first())
        // A first full-mark run with a time sets a record, so the score text adds the record note.
        assertTrue(text(q, R.id.qk_challenge_result_score).contains("記録更新！"))

        // A new Model built from context and the app id reads back what was stored, rather than
        // the objects the run changed.
        val saved = Model(context, AppServices.appInfo().id).findQuizCategoryByID("mc_marubatsu")!!.quizzes.findQuizByID("mc_marubatsu_1")!!
        assertEquals(1, saved.mantenCount)
        // -1 stands for no record, as the score test shows, so any value from 0 up means a time
        // was saved.
        assertTrue(saved.recordMillTime >= 0)
        assertTrue(saved.questions.all { it.isCleared })
        val cell = Screens.cells(Screens.start(listIntent)).first { it.startsWith("日本のこと") }
        // The cell joins title, subtitle, full-mark count and record time in seconds.
        assertEquals("日本のこと 山・首都・島 満点 1 回 ${saved.getRecordTimeString()} 秒", cell)
    }

    @Test
    fun eachQuizTypePlaysItsOwnQuestionSet() {
        val kotowaza = category("mc_kotowaza")
        val bookmarked = listOf(model.findQuestionByID("mc_kotowaza_2_1")!!, model.findQuestionByID("mc_marubatsu_1_2")!!)
        // One bookmark in the ことわざ category and one in the ○× category; both belong to the same
        // subject, as the type 3 check expects.
        bookmarked.forEach { it.quizCategory.bookmarks.setIsBookmarked(it, true) }
        fun questionsOf(type: Int, quiz: Quiz): List<String> {
            // putQuiz writes the quiz type extra, checked against the expected code before the
            // activity starts.
            val intent = QuizExtras.putQuiz(Intent(context, QuizChallengeActivity::class.java), quiz)
            assertEquals(type, intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", -1))
            val q = Screens.start<QuizChallengeActivity>(intent)
            // The ids of every question the challenge will play, not just the current one.
            return q.challenge.collectAllQuestions().map { it.id }
        }

        // Type 1 is the category test quiz: six distinct questions, all from that category.
        val categoryTest = questionsOf(1, kotowaza.quizzes.testQuiz)
        assertEquals(6, categoryTest.toSet().size)
        assertTrue(categoryTest.all { it.startsWith("mc_kotowaza_") })
        // Type 2 is the subject test quiz: ten distinct questions from the whole subject, with at
        // least one from another category.
        val subjectTest = questionsOf(2, kotowaza.subject.testQuiz)
        assertEquals(10, subjectTest.toSet().size)
        assertTrue(subjectTest.all { model.findQuestionByID(it)!!.quizCategory.subject === kotowaza.subject })
        assertTrue(subjectTest.any { !it.startsWith("mc_kotowaza_") })
        // Type 3, the subject's bookmark quiz, plays exactly the two bookmarked questions.
        assertEquals(bookmarked.map { it.id }.toSet(), questionsOf(3, kotowaza.subject.bookmarks.createQuiz(context)).toSet())
        // Type 4, the category's bookmark quiz, keeps only the category's own bookmark.
        assertEquals(listOf("mc_kotowaza_2_1"), questionsOf(4, kotowaza.bookmarks.createQuiz(context)))
        // type 9 plays the category's special quiz: its test quiz unless qk_feature_test_quiz_is_random
        val special = questionsOf(9, RandomQuiz(context, kotowaza))
        assertEquals(6, special.toSet().size)
        assertTrue(special.all { it.startsWith("mc_kotowaza_") })
    }

    @Test
    fun scoreIsTheShareOfRightAnswersAndOnlyFullMarksCountAManten() {
        // Drives QuizChallenge without an activity: one answer with empty input per kind, goNext
        // after each, then calculateResult.
        fun result(quiz: Quiz, vararg kinds: AnswerKind): QuizChallenge =
            QuizChallenge(quiz).apply {
                kinds.forEach { addUserAnswer(UserAnswer(currentQuestion, it, "")); goNext() }
                calculateResult()
            }
        val quiz = quiz("mc_eitango_1")

        val twoRight = result(quiz, AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.MARU)
        assertEquals(67L, twoRight.result!!.score)
        assertFalse(twoRight.result!!.isClear)
        // A score below 100 leaves the full-mark count untouched.
        assertEquals(0, quiz.mantenCount)
        // One MARU with a SANKAKU and a TIMEOVER scores 50, not the 33 of one MARU and two BATSU.
        assertEquals(50L, result(quiz, AnswerKind.MARU, AnswerKind.SANKAKU, AnswerKind.TIMEOVER).result!!.score)

        val allRight = result(quiz, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU)
        assertEquals(100L, allRight.result!!.score)
        assertTrue(allRight.result!!.isClear)
        // Only the all-MARU run raised the count, from 0 to 1.
        assertEquals(1, quiz.mantenCount)
        // no challenge time: no record time
        assertFalse(allRight.result!!.isNewRecordTime)
        // Without a challenge time no record is set, and recordMillTime stays -1.
        assertEquals(-1L, quiz.recordMillTime)

        // a test quiz keeps its own full-mark count and leaves the questions' progress alone
        val test = category("mc_kanji").quizzes.testQuiz
        // answerCount sets how many MARU answers fill the test quiz.
        result(test, *Array(test.answerCount) { AnswerKind.MARU })
        assertEquals(1, test.mantenCount)
        // Even a full-mark test run clears none of the category's questions.
        assertTrue(category("mc_kanji").questions.loadedQuestions.none { it.isCleared })
    }

    @Test
    fun eachMcQuestionClassChecksTheChosenChoice() {
        // For each choice index, the kind MCUserAnswer gives when that index is chosen, with the
        // middle argument held at 0.
        fun kinds(id: String) = model.findQuestionByID(id)!!.let { q -> q.choices.indices.map { MCUserAnswer(q, 0, it).answerKind } }
        val maruFirst = listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU)
        // Question and MCQuestion: the first choice of the row is the right one, shown in random order
        assertEquals(maruFirst, kinds("mc_eitango_1_1"))
        // This row has four choices with the first one right.
        assertEquals(maruFirst + AnswerKind.BATSU, kinds("mc_kotowaza_1_1"))
        assertTrue(model.findQuestionByID("mc_kotowaza_1_1")!!.isRandomChoices())
        // MCOQuestion: each choice is compared with the answer, in the row's order
        assertEquals(listOf(AnswerKind.BATSU, AnswerKind.MARU), kinds("mc_marubatsu_1_2"))
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), kinds("mc_marubatsu_1_1"))
        assertFalse(model.findQuestionByID("mc_marubatsu_1_1")!!.isRandomChoices())
        // JyukugonoKoseiQuestion: the five kinds of compound are the choices of every question
        val jukugo = model.findQuestionByID("mc_jukugo_1_2")!!
        assertEquals(5, jukugo.choices.size)
        // Only index 1 is MARU among the jukugo choices.
        assertEquals(listOf(1), kinds("mc_jukugo_1_2").indices.filter { kinds("mc_jukugo_1_2")[it] == AnswerKind.MARU })
        // userInput is the choice text at the last argument, here index 3.
        assertEquals(jukugo.choices[3], MCUserAnswer(jukugo, 2, 3).userInput)
    }

    @Test
    fun theCategoryRowNamesTheBuilderAndTheQuestionClass() {
        val expected = mapOf(
            "mc_kotowaza" to ("MC" to "MCQuestion"), "mc_marubatsu" to ("MC2" to "MCOQuestion"),
            "mc_eitango" to ("MC3" to "Question"), "mc_jukugo" to ("MC5" to "JyukugonoKoseiQuestion"),
            "mc_kanji" to ("MC2Char1" to "MCQuestion"), "mc_program" to ("DrillProgramming" to "Question"),
            "mc_kencho" to ("HanpukunMC" to "MCQuestion"), "mc_eisakubun" to ("Eisakubun" to "Question"),
            "mc_boki" to ("MCBalanceSheet" to "MCOQuestion"))
        // The builder class name is the row's builder name plus
        // "QuestionChallengeActivityBuilder", and the first question's class is the row's question
        // class.
        expected.forEach { (id, names) ->
            val category = category(id)
            assertEquals(names.first + "QuestionChallengeActivityBuilder", category.challengeActivityBuilder.javaClass.simpleName)
            assertEquals(names.second, category.questions.first.javaClass.simpleName)
        }
        // Eisakubun turns off the bookmark and special quizzes of its category
        assertFalse(category("mc_eisakubun").isBookmarksEnabled)

        // A row naming builder MC and a question class Nothing, which cannot be loaded.
        val row = arrayOf("mc_nothing", "なし", "", "", "", "MC", "Nothing", "", "0", "WORD", "", "false", "false", "", "10")
        val error = runCatching { QuizCategory(context, category("mc_kotowaza").subject, row) }.exceptionOrNull()
        // Building the category from that row throws ClassNotFoundException instead of yielding an
        // empty category.
        assertTrue(error is ClassNotFoundException)
    }

    @Test
    fun theResultScreenIsAListUnlessTheBuilderHasNoQuestionRows() {
        val q = play("英単語", "動物")
        val appType = AppServices.appInfo().appType
        // With the builder's cell renderer the results are a list; with
        // NullQuestionCellViewRenderer they fall back to the simple holder.
        assertTrue(appType.buildChallengeResultViewHolder(q, q.builder.buildQuestionCellViewRenderer(q)) is ListViewChallengeResultViewHolder)
        assertTrue(appType.buildChallengeResultViewHolder(q, NullQuestionCellViewRenderer) is SimpleChallengeResultViewHolder)
    }

    @Test
    @Config(shadows = [WebResults::class])
    fun theResultClassSettingShowsTheResultsOnAWebPage() {
        val q = play("ことわざ", "動物のことわざ")
        playThrough(q, true, false, true)
        assertEquals("67点", text(q, R.id.qk_challenge_result_score).lines().first())
        // Under WebResults the second child is a WebView instead of the row list.
        val page = q.findViewById<View>(R.id.qk_challenge_result_score).let { (it.parent as ViewGroup).getChildAt(1) as WebView }
        // The HTML the holder passed to loadDataWithBaseURL, as recorded by Robolectric's WebView
        // shadow.
        val html = shadowOf(page).lastLoadDataWithBaseURL.data
        q.challenge.userAnswers.forEach { a ->
            assertTrue(html.contains("<div class='description'>${a.question.description}</div>"))
            // The double spaces after the colons are part of the generated markup.
            assertTrue(html.contains("<div class='userInput'>あなたの答え:  ${a.userInput}</div><div class='answer'>正解:  ${a.question.answer}</div>"))
            assertTrue(html.contains("<div class='answerExplanation'>${a.question.answerExplanation}</div>"))
        }
        // One wrong answer puts the batsu image on the page.
        assertTrue(html.contains("answer_batsu_36.png"))

        // the page's bookmark box and inquiry button (qk_feature_question_inquiry_enabled) of a question
        val id = q.challenge.userAnswers[1].question.id
        assertTrue(html.contains("id='isBookmarked_$id'") && html.contains("id='inquiry_$id'"))
        // The holder registers itself as the page's appHandler, so calling its methods acts as the
        // page script would.
        val appHandler = shadowOf(page).getJavascriptInterface("appHandler") as WebViewChallengeResultViewHolder
        appHandler.changeIsBookmarked(id, true)
        assertTrue(q.challenge.userAnswers[1].question.isBookmarked)
        appHandler.inquiry(id)
        Screens.idle()
        // The inquiry intent wraps another under EXTRA_INTENT whose text names the question id.
        assertTrue(Screens.next(q).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("QuestionID:$id"))
        // a link to another domain opens in the browser
        val link = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ -> Uri.parse("https://example.invalid/").takeIf { m.name == "getUrl" } } as WebResourceRequest
        // Returning true keeps the WebView from loading the link, and an intent for it is started
        // instead.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link))
        assertEquals("https://example.invalid/", Screens.next(q).dataString)
    }
}

/** A product whose results are the web page, with an inquiry button for each question. */
@Implements(Resources::class) class WebResults : Product(mapOf(
    R.string.qk_feature_challenge_result_class_name to "jp.co.renmeto.quiz_kit.view.challenge.result.WebViewChallengeResultViewHolder",
    R.bool.qk_feature_question_inquiry_enabled to true))
