/*
 * Drives the quiz app under Robolectric from its first screen into a quiz of each web-shown
 * question type, answers it, and checks the answer page and the final score. It then tests the
 * rules those screens rest on by calling the model and answer classes directly. The helpers walk
 * the view tree from the window's decor view and read back what each web view was given: the data
 * loaded into it, the script last run on it, or the callback of that script. Each tap or launch
 * goes through Screens and is followed by Screens.idle before anything is read back. Scores only
 * move in steps of one question: with two questions, one right shows 50点, and with three, two
 * right shows 67点 (two thirds, 66.7, rounded up).
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.html.RubyHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLChoiceView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionChoiceWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.PlainUserAnswersMaker
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuAnswerFormatter
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quiz.mathjax.MathJaxWebView
import services.AppServices

/** Question types shown on web views, played from the quiz list, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class WebQuestionTest {

    // region helpers

    /** Taps down from the app's start to [quiz] of [category] in the subject "Web 表示の問題" and starts it. */
    private fun playFromList(category: String, quiz: String): Activity {
        // Each tap's resulting intent is started in turn; the `!!` makes the walk fail at once
        // when a cell label is not on the screen.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val subject = Screens.start<Activity>(Screens.tapCell(group, "Web 表示の問題")!!)
        val list = Screens.start<Activity>(Screens.tapCell(subject, category)!!)
        // The quiz screen is returned only after the idle call, so its web views have been given
        // their pages before the first check.
        return Screens.start<Activity>(Screens.tapCell(list, quiz)!!).also { Screens.idle(3000) }
    }

    /** Starts the first quiz of [categoryId] with the intent a quiz cell builds. */
    private fun open(categoryId: String): Activity {
        // The first screen is brought up before the quiz screen is launched straight from an
        // intent, skipping the list screens.
        Screens.firstScreen<Activity>()
        // The quiz id is the category id with "_1" appended, so "web_shikaku" starts
        // "web_shikaku_1".
        val intent = Intent(RuntimeEnvironment.getApplication(), QuizChallengeActivity::class.java)
            .putExtra("jp.co.renmeto.quiz_kit.quiz_type", 0)
            .putExtra("jp.co.renmeto.quiz_kit.quiz_category_id", categoryId)
            .putExtra("jp.co.renmeto.quiz_kit.quiz_id", categoryId + "_1")
        return Screens.start<Activity>(intent).also { Screens.idle(3000) }
    }

    /**
     * Collects matches depth first, the root before its children and children in layout order, so
     * `first()` on the result is the earliest match in tree order and `single()` demands exactly
     * one.
     */
    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else listOf()) +
                (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else listOf())

    private fun <T : View> views(activity: Activity, type: Class<T>) = views(activity.window.decorView, type)

    /**
     * Returns an empty string for a web view that was never given data, so a `contains` check
     * fails instead of throwing.
     */
    private fun html(webView: WebView): String = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: ""

    /** The shown button labelled [text]. */
    private fun button(activity: Activity, text: String): Button =
        views(activity, Button::class.java).first { it.text.toString() == text && it.isShown }

    /**
     * Throws NoSuchElementException when no shown button carries the label, so a hidden toggle
     * cannot be tapped by mistake.
     */
    private fun tap(activity: Activity, text: String) {
        button(activity, text).performClick()
        Screens.idle(1000)
    }

    /** The page shown in the answer area after a question. */
    private fun answerHtml(activity: Activity): String =
        views(activity, WebView::class.java).map { html(it) }.first { it.contains("<div class=\"qk_question_answer_content") }

    /** Goes on from a question's result to the next question (or to the results). */
    private fun next(activity: Activity) {
        // Finds the next button by id rather than by label, so it works both between questions and
        // before the results screen.
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        Screens.idle(2000)
    }

    /**
     * Callers check only the prefix, for example "50点", because the text goes on after the points.
     */
    private fun score(activity: Activity): String =
        activity.findViewById<TextView>(R.id.qk_challenge_result_score).text.toString()

    /** What the formula page of [view] will show: the data waiting for the page, or the script sent to it. */
    private fun formula(view: MathJaxWebView): String =
        view.queuedData?.mathJaxData?.values?.joinToString(" ") ?: shadowOf(view).lastEvaluatedJavascript ?: ""

    // endregion

    // region one quiz per type, from the quiz list to the results

    @Test
    fun htmlMcPlaysWithAnswerMarksAndExplanation() {
        val quiz = playFromList("HTML 選択", "気体と温度")
        // The first web view in tree order is the description page, and its HTML keeps the <b>
        // tag.
        assertTrue(html(views(quiz, WebView::class.java).first()).contains("植物が<b>光合成</b>で取り入れる気体は？"))
        // the paper button lays a handwriting note over the question, and takes it away
        val paper = quiz.findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki)
        // The note view stays in the tree after the second tap and is made INVISIBLE rather than
        // GONE, so `single()` still finds it.
        paper.performClick()
        assertEquals(View.VISIBLE, views(quiz, TegakiNoteView::class.java).single().visibility)
        paper.performClick()
        assertEquals(View.INVISIBLE, views(quiz, TegakiNoteView::class.java).single().visibility)
        tap(quiz, "二酸化炭素")
        // The chosen text carries the class qk_answer_maru when right, and qk_answer_batsu on the
        // second question when wrong.
        val result = answerHtml(quiz)
        assertTrue(result.contains("qk_text qk_answer_maru\">二酸化炭素"))
        assertTrue(result.contains("植物は二酸化炭素を取り入れて酸素を出します。"))
        next(quiz)
        tap(quiz, "0℃")
        assertTrue(answerHtml(quiz).contains("qk_text qk_answer_batsu\">0℃"))
        next(quiz)
        // One right of two gives 50点.
        assertTrue(score(quiz).startsWith("50点"))
        // the result rows show the question's HTML as styled text, not its tags
        val rows = quiz.findViewById<View>(R.id.qk_challenge_result_score).let { (it.parent as ViewGroup).getChildAt(1) as ViewGroup }
        // The first row's texts have the <b> tags removed: the question text, then the chosen
        // answer.
        assertEquals(listOf("植物が光合成で取り入れる気体は？", "二酸化炭素"), Screens.texts(rows.getChildAt(0)))
    }

    @Test
    fun htmlMcSimplePlays() {
        // Both choices are right here, so the score reaches 100点.
        val quiz = playFromList("HTML 選択 (シンプル)", "星と月")
        tap(quiz, "木星")
        assertTrue(answerHtml(quiz).contains("答え: 木星"))
        next(quiz)
        tap(quiz, "約 27 日")
        next(quiz)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun htmlChoicesAreWebViewsTappedThroughTheirButtons() {
        val quiz = playFromList("HTML の選択肢", "化学式")
        fun choose(content: String) {
            // Each choice is its own web view whose page wraps the content in a div, and the tap
            // goes to the one button inside that choice.
            val choice = views(quiz, HTMLChoiceView::class.java).first { html(views(it, WebView::class.java).single()).contains("<div>$content</div>") }
            views(choice, Button::class.java).single().performClick()
            Screens.idle(1000)
        }
        choose("H<sub>2</sub>O")
        assertTrue(answerHtml(quiz).contains("答え: H<sub>2</sub>O"))
        next(quiz)
        // The same formula is chosen again on the second question, where the answer is
        // CO<sub>2</sub>, so the score is one of two.
        choose("H<sub>2</sub>O")
        assertTrue(answerHtml(quiz).contains("答え: CO<sub>2</sub>"))
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun daimonAnswersAllQuestionsOfThePageAtOnce() {
        val quiz = playFromList("大門", "日本一の地形")
        val page = views(quiz, WebView::class.java).single()
        assertTrue(html(page).contains("日本でいちばん大きい湖は？"))
        // Tapping the button makes the page run a script with a callback; the callback is answered
        // here by hand.
        tap(quiz, "完了")
        // the page's collectUserInputs() returns the checked radio button of each question
        shadowOf(page).lastEvaluatedJavascriptCallback!!.onReceiveValue("""{"web_daimon_1_1":"0","web_daimon_1_2":"0","web_daimon_1_3":"2"}""")
        Screens.idle(3000)
        // Two of the three answers are judged right, which gives 67点.
        assertTrue(score(quiz).startsWith("67点"))
    }

    @Test
    fun daimonSplitTurnsToTheNextQuestionAfterEachChoice() {
        val quiz = playFromList("大門 (分割)", "日本一の地形 (分割)")
        val pager = views(quiz, ViewPager::class.java).single()
        val pages = views(quiz, HTMLMCQuestionChoiceWebView::class.java)
        // One choice page per question, three in all, held in a pager.
        assertEquals(3, pages.size)
        // each page reports its height and its selections through the "appHandler" interface
        val handler = { page: HTMLMCQuestionChoiceWebView -> shadowOf(page).getJavascriptInterface("appHandler") as HTMLMCQuestionChoiceWebView }
        handler(pages[0]).heightUpdated(120)
        handler(pages[0]).radioButtonSelected()
        Screens.idle(1000)
        // After one selection on the first page, the pager has turned to the second.
        assertEquals(1, pager.currentItem)
        handler(pages[1]).radioButtonSelected()
        handler(pages[2]).radioButtonSelected()
        tap(quiz, "完了")
        // Every page has its own pending callback, and each is answered with its own question id
        // and choice 0, so all three are right.
        pages.forEach { shadowOf(it).lastEvaluatedJavascriptCallback!!.onReceiveValue("""{"${it.question.id}":"0"}""") }
        Screens.idle(3000)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun daimonShiwakeBokiJudgesJournalAndPostingPages() {
        val quiz = playFromList("大門 (簿記)", "仕訳と転記")
        val pages = views(quiz, HTMLMCQuestionChoiceWebView::class.java)
        // The journal page carries the script check that tells a journal question apart.
        assertTrue(html(pages[0]).contains("isShiwakeQuestion()"))
        tap(quiz, "完了")
        // The journal page returns debit and credit items as "account:amount"; the posting page
        // returns its selects in order.
        shadowOf(pages[0]).lastEvaluatedJavascriptCallback!!.onReceiveValue("""{"type":"shiwake","kariItems":["現金:1000"],"kashiItems":["売上:1000"]}""")
        shadowOf(pages[1]).lastEvaluatedJavascriptCallback!!.onReceiveValue("""{"type":"tenki","items":["売上","2000"]}""")
        Screens.idle(3000)
        // The posting answer 売上 2000 is wrong (the rule below expects 1000), so only the journal
        // page scores, giving 50点.
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun bokiShiwakeCollectsDebitAndCreditFromTheForm() {
        val quiz = playFromList("簿記の仕訳", "現金と売上")
        val form = views(quiz, ShikakuBokiShiwakeQuestionDescriptionView::class.java).single()
        val page = form.webView
        tap(quiz, "完了")
        // The button runs exactly this script; the form's answers come back only through the
        // handler call below.
        assertEquals("collectAnswers();", shadowOf(page).lastEvaluatedJavascript)
        // the page's collectAnswers() calls appHandler.answerCollected(debit items, credit items)
        (shadowOf(page).getJavascriptInterface("appHandler") as ShikakuBokiShiwakeQuestionDescriptionView)
            .answerCollected(arrayOf("現金:1000"), arrayOf("売上:1000"))
        Screens.idle(1000)
        assertTrue(answerHtml(quiz).contains("選んだ答え"))
        next(quiz)
        // The same form view is reused for the second question, so calling it directly delivers
        // that question's answer.
        form.answerCollected(arrayOf("現金:3000"), arrayOf("売上:3000"))
        Screens.idle(1000)
        // A wrong debit cell is painted with the pink background.
        assertTrue(answerHtml(quiz).contains("<td style='background-color:#F8BBD0'>現金</td>"))
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun shikakuShowsTheNumberedChoicesInARow() {
        val quiz = playFromList("資格 (横)", "日本の地理 (資格)")
        val choices = listOf("1", "2", "3", "4").map { button(quiz, it) }
        // All four buttons share one top, so they sit in a single row.
        assertEquals(1, choices.map { it.top }.distinct().size)
        // the number buttons keep their order (MCO)
        fun row() = listOf("1", "2", "3", "4").map { button(quiz, it) }.sortedBy { it.left }.joinToString(" ") { it.text }
        assertEquals("1 2 3 4", row())
        tap(quiz, "1")
        assertTrue(answerHtml(quiz).contains("<div class=\"shikaku_question_header\">正解</div>1. 東京"))
        next(quiz)
        // The order is kept after moving to the next question.
        assertEquals("1 2 3 4", row())
        tap(quiz, "1")
        next(quiz)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun shikakuVerticalStacksTheChoices() {
        val quiz = playFromList("資格 (縦)", "日本の地理 (縦)")
        val choices = listOf("1", "2", "3", "4").map { button(quiz, it) }
        // One left and four tops: the choices form a single column.
        assertEquals(1, choices.map { it.left }.distinct().size)
        assertEquals(4, choices.map { it.top }.distinct().size)
        tap(quiz, "2")
        // A wrong pick shows the user's choice under the 回答 header.
        assertTrue(answerHtml(quiz).contains("回答</div>2. 大阪</div>"))
        next(quiz)
        tap(quiz, "1")
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun shikakuBalanceSheetLaysSixChoicesOutLikeTheSheet() {
        val quiz = playFromList("資格 (貸借対照表)", "資産と負債")
        // Only buttons whose parent is a ConstraintLayout are the sheet's choices.
        val choices = views(quiz, Button::class.java).filter { it.parent.javaClass.simpleName == "ConstraintLayout" }
        assertEquals(6, choices.size)
        assertEquals(2, choices.map { it.left }.distinct().size)
        // The sheet layout gives the first choice more height than the second and the sixth more
        // width than the first.
        assertTrue(choices[0].height > choices[1].height && choices[5].width > choices[0].width)
        tap(quiz, "現金")
        assertTrue(answerHtml(quiz).contains("現金は資産です。"))
        next(quiz)
        tap(quiz, "借入金")
        next(quiz)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun shikakuMathJaxTypesetsTheDescriptionAndTheAnswer() {
        val quiz = playFromList("資格 (数式)", "方程式 (資格)")
        // The description formula is checked through the queued data or the last script, whichever
        // the view holds.
        assertTrue(formula(views(quiz, MathJaxWebView::class.java).single()).contains("\\(x^2 = 9\\)"))
        tap(quiz, "1")
        val answerPage = answerHtml(quiz)
        // The answer page loads its own MathJax setup, so the choice text is typeset there too.
        assertTrue(answerPage.contains("MathJax.Hub.Config"))
        assertTrue(answerPage.contains("1. \\(3\\)"))
        next(quiz)
        tap(quiz, "2")
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun chineseWordHasKanaAndPinyinToggles() {
        val quiz = playFromList("中国語の単語", "あいさつ (中国語)")
        assertTrue(button(quiz, "カナ").isShown && button(quiz, "ピンイン").isShown)
        tap(quiz, "こんにちは")
        // After answering, no shown button is labelled カナ any more.
        assertFalse(views(quiz, Button::class.java).any { it.text == "カナ" && it.isShown })
        assertTrue(answerHtml(quiz).contains("答え: こんにちは"))
        next(quiz)
        tap(quiz, "ありがとう")
        next(quiz)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun koreanWordHasOnlyTheKanaToggle() {
        val quiz = playFromList("韓国語の単語", "あいさつ (韓国語)")
        assertTrue(button(quiz, "カナ").isShown)
        // Korean words never get a ピンイン button, shown or hidden.
        assertFalse(views(quiz, Button::class.java).any { it.text == "ピンイン" })
        tap(quiz, "すみません")
        // The answer page names the right word, こんにちは, not the wrong pick すみません.
        assertTrue(answerHtml(quiz).contains("答え: こんにちは"))
        next(quiz)
        tap(quiz, "ありがとう")
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    @Test
    fun mathJaxMcShowsFormulasOnTheChoices() {
        val quiz = playFromList("数式の選択", "たし算とかけ算")
        fun choose(formula: String) {
            // Choice views are the MathJax pages loaded from choice.html; the button sits beside
            // the view under its parent.
            val choice = views(quiz, MathJaxWebView::class.java).first { it.url!!.endsWith("choice.html") && formula(it).contains(formula) }
            views(choice.parent as View, Button::class.java).single().performClick()
            Screens.idle(1000)
        }
        choose("\\(7\\)")
        val answer = views(quiz, MathJaxWebView::class.java).first { it.url!!.endsWith("answer.html") }
        // The answer page shows the user's answer and then the right one.
        assertTrue(formula(answer).contains("あなたの答え: \\(7\\)<br />正解: \\(7\\)"))
        next(quiz)
        choose("\\(\\frac{3}{4}\\)")
        next(quiz)
        assertTrue(score(quiz).startsWith("100点"))
    }

    @Test
    fun mathJaxKeyPadFillsTheSlotsInOrder() {
        val quiz = playFromList("数式の穴埋め", "穴埋め計算")
        tap(quiz, "2")
        tap(quiz, "答える")
        val answer = views(quiz, MathJaxWebView::class.java).first { it.url!!.endsWith("answer.html") }
        assertTrue(formula(answer).contains("あなたの答え: 2<br />正解: 2"))
        next(quiz)
        tap(quiz, "3")
        // 次へ moves input to the second slot; the answers 3 and 5 are wrong for this question,
        // giving 50点.
        tap(quiz, "次へ")
        tap(quiz, "5")
        tap(quiz, "答える")
        next(quiz)
        assertTrue(score(quiz).startsWith("50点"))
    }

    // endregion

    // region rules

    @Test
    fun descriptionPageCarriesTheQuestionIndexOnlyWhereTheBuilderAsksForIt() {
        val shikaku = open("web_shikaku")
        val shikakuPage = html(views(shikaku, WebView::class.java).first())
        // The index reads "1 / 2" on the first of two questions, inside the description content
        // div.
        assertTrue(shikakuPage.contains("<div class=\"qk_question_index\">1 / 2</div>"))
        assertTrue(shikakuPage.contains("<div class=\"qk_question_content qk_question_type_description\">"))
        val htmlMc = open("web_htmlmc")
        // The HTML choice quiz has no index div at all.
        assertFalse(html(views(htmlMc, WebView::class.java).first()).contains("<div class=\"qk_question_index\">"))
    }

    @Test
    fun rubyTogglesHideKanaAndPinyinOnThePageAndOnTheNextQuestion() {
        val quiz = open("web_chinese")
        val ruby = views(quiz, RubyHTMLQuestionDescriptionView::class.java).single()
        assertTrue(html(ruby.webView).contains("<div class='chukaiwa_katakana'>ニー</div>"))
        tap(quiz, "カナ")
        assertFalse(ruby.isKanaShown())
        // Hiding kana only changes the class of the content element by script, without reloading
        // the page.
        assertEquals("document.getElementById('qk_ruby_content').className = 'qk_ruby_content qk_kana_hidden';", shadowOf(ruby.webView).lastEvaluatedJavascript)
        tap(quiz, "ピンイン")
        tap(quiz, "こんにちは")
        next(quiz)
        // The next question's page loads with both hidden classes already set, so the toggles
        // carry over.
        assertTrue(html(ruby.webView).contains("class=\"qk_ruby_content qk_kana_hidden qk_pinyin_hidden\""))
    }

    @Test
    fun keyPadInputReplacesTheQuestionMarksFromTheFirst() {
        val quiz = open("web_mathjax_keypad")
        // The first question is answered blank only to reach the second question.
        tap(quiz, "答える")
        next(quiz)
        val description = views(quiz, MathJaxWebView::class.java).first { it.url?.endsWith("description.html") == true }
        tap(quiz, "1")
        tap(quiz, "2")
        // 消す leaves the first slot empty again, so the 3 tapped after it is all the slot holds.
        tap(quiz, "消す")
        tap(quiz, "3")
        tap(quiz, "次へ")
        tap(quiz, "4")
        // The slots are filled in order, 3 first and then 4 after 次へ, into the expression shown in
        // the description.
        assertTrue(formula(description).contains("\\(3 \\times 4 = 12,\\ 10 - 4 = 6\\)"))
    }

    @Test
    fun daimonPageNamesEachRadioButtonAfterItsQuestion() {
        val quiz = open("web_daimon")
        val page = html(views(quiz, WebView::class.java).single())
        // Each radio button is named after its question id and valued by choice index, so value 1
        // of the second question is 利根川.
        assertTrue(page.contains("<input type=\"radio\" name=\"web_daimon_1_2\" value=\"1\"  /></div><div class='qk_choice_text'>利根川</div>"))
        assertTrue(page.contains("function collectUserInputs()"))
    }

    @Test
    fun daimonScoresEachAnswerOfTheCollectedInputs() {
        open("web_daimon")
        val questions = listOf("web_daimon_1_1", "web_daimon_1_2", "web_daimon_1_3").map { AppServices.model().findQuestionByID(it)!! }
        // "0" is right (富士山), "2" is wrong (石狩川), and an empty value is judged as time over with
        // an empty input.
        val answers = PlainUserAnswersMaker.getInstance().parseOptions(questions, """{"web_daimon_1_1":"0","web_daimon_1_2":"2","web_daimon_1_3":""}""")
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.TIMEOVER), answers.map { it.answerKind })
        assertEquals(listOf("富士山", "石狩川", ""), answers.map { it.userInput })
    }

    @Test
    fun bokiShiwakeJudgesEntriesInAnyOrderAndMarksWrongOnes() {
        open("web_boki_shiwake")
        val question = AppServices.model().findQuestionByID("web_boki_shiwake_1_2")!!
        // Debits listed in reverse order, 2000 and 1000 against credit 3000, are still judged
        // right.
        val right = ShikakuBokiShiwakeQuestionUserAnswer.createShiwakeBokiShiwakeQuestionUserAnswer(question, arrayOf("売掛金:2000", "現金:1000"), arrayOf("売上:3000"))
        assertEquals(AnswerKind.MARU, right.answerKind)
        val wrong = ShikakuBokiShiwakeQuestionUserAnswer.createShiwakeBokiShiwakeQuestionUserAnswer(question, arrayOf("現金:3000"), arrayOf("売上:3000"))
        assertEquals(AnswerKind.BATSU, wrong.answerKind)
        // Only the wrong debit row is painted; the credit 売上 3000 matches and keeps a plain cell.
        assertTrue(wrong.htmlTableUserInput.contains("<td style='background-color:#F8BBD0'>現金</td><td style='background-color:#F8BBD0'>3000</td><td >売上</td>"))
        assertTrue(wrong.htmlTableAnswer.contains("<td >売掛金</td><td >2000</td>"))
    }

    @Test
    fun bokiTenkiJudgesEachSelectAndWrapsWrongInputs() {
        open("web_daimon_shiwake")
        val question = AppServices.model().findQuestionByID("web_daimon_shiwake_1_2")!!
        val answer = ShikakuBokiShiwakeQuestionUserAnswer.makeShikakuBokiTenkiQuestionUserAnswer(question, arrayOf("売上", "2000"))
        assertEquals(AnswerKind.BATSU, answer.answerKind)
        // Only the wrong amount is wrapped in the wrong class; the right account 売上 is left plain.
        assertTrue(answer.htmlTableUserInput.contains("<td>売上</td><td><span class='shikaku_shiwakeboki_wrong'>2000</span></td>"))
        assertTrue(answer.htmlTableAnswer.contains("<td>売上</td><td>1000</td>"))
        // Changing only the amount to 1000 makes the answer right.
        assertEquals(AnswerKind.MARU, ShikakuBokiShiwakeQuestionUserAnswer.makeShikakuBokiTenkiQuestionUserAnswer(question, arrayOf("売上", "1000")).answerKind)
    }

    @Test
    fun shikakuAnswerShowsTheUsersChoiceOnlyWhenItIsWrong() {
        val context = open("web_shikaku")
        val question = AppServices.model().findQuestionByID("web_shikaku_1_1")!!
        val formatter = ShikakuAnswerFormatter()
        val right = formatter.createContent(context, UserAnswer(question, AnswerKind.MARU, "1"))
        assertFalse(right.contains("回答"))
        // A right answer shows just the 正解 block with the choice number and text.
        assertTrue(right.startsWith("<div><div class=\"shikaku_question_header\">正解</div>1. 東京</div>"))
        val wrong = formatter.createContent(context, UserAnswer(question, AnswerKind.BATSU, "3"))
        // A wrong answer puts the user's choice under 回答 first, then the right one under 正解.
        assertTrue(wrong.startsWith("<div><div class=\"shikaku_question_header\">回答</div>3. 京都</div><div><div class=\"shikaku_question_header\">正解</div>1. 東京</div>"))
    }

    @Test
    fun mathJaxPagesShipAsAssets() {
        val assets = RuntimeEnvironment.getApplication().assets
        listOf("description", "choice", "answer").forEach {
            // Each page is read from the app's assets; a missing file makes the open throw.
            val page = assets.open("math_jax/views/$it.html").bufferedReader().readText()
            assertTrue(page.contains("function show()"))
        }
    }

    // endregion
}
