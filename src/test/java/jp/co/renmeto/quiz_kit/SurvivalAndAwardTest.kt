/*
 * Tests the survival game mode, its high-score ranking, the quizzes started straight from an
 * intent, and award certificates under Robolectric. Screen tests reach the 世界の国 quiz list from the
 * app menu, start each activity from the intent a tap returns, and play by tapping visible text
 * views and idling through the Screens helpers. Rule tests call SurvivalChallenge, the ranking,
 * the certificate makers and the certificate image generator directly. State is shared through
 * AppServices.model(), and saved rankings are read back through CardStateStore.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.quiz.intent.QuizExtras
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedEndingAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificateInfo
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizCategoryQuizChallengeAwardCertificateMaker
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator
import jp.co.renmeto.quiz_kit.view.challenge.builder.MCQuestionChallengeActivityBuilder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalRankingActivity
import navigation.AwardCertificateLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import services.AppServices
import storage.CardStateStore

@RunWith(RobolectricTestRunner::class)
class SurvivalAndAwardTest {
    /**
     * Application context used for intents, strings and CardStateStore.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, so changes made through the model show in later reads.
     */
    private val category: QuizCategory get() = AppServices.model().findQuizCategoryByID("sv_sekai_shuto")!!

    /** The quiz list of the 世界の国 subject, reached from the app menu. */
    private fun quizList(): Activity {
        // Each call starts new group and list screens, so cells reflect the model as it is at that
        // moment.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        return Screens.start(Screens.tapCell(group, "世界の国")!!)
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given text. Views
     * that are INVISIBLE or GONE are skipped together with their children, so hidden buttons are
     * never tapped.
     */
    private fun tapText(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // On a miss, the failure lists every text shown under the root.
        requireNotNull(find(root)) { "no view shows $text: ${Screens.texts(root)}" }.performClick()
        // A short idle lets the click's work run before the next lookup.
        Screens.idle(100)
    }

    private fun texts(activity: Activity) = Screens.texts(activity.window.decorView)

    /**
     * Texts of the latest dialog; this fails if no dialog has been shown.
     */
    private fun dialogTexts() = Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Answers each question as a user would: the right choice when [correct], else "答え" (or "完了" on a many-question page). */
    private fun answerAll(q: ChallengeActivity, correct: Boolean = false) {
        // Up to 20 rounds; once the challenge has a result, the remaining rounds do nothing,
        // because return@repeat only leaves that round.
        repeat(20) {
            if (q.challenge.result != null) return@repeat
            val question = q.challenge.currentQuestion
            if (correct) tapText(q.window.decorView, question.answer) else {
                // A wrong answer is entered by giving up on the question, with "答え" on a single
                // question and "完了" on a many-question page, followed by "次へ" when it appears.
                tapText(q.window.decorView, if (texts(q).contains("答え")) "答え" else "完了")
                if (texts(q).contains("次へ")) tapText(q.window.decorView, "次へ")
            }
            // The study-next button only appears on some result pages, so it is pressed only when
            // shown.
            q.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)?.takeIf { it.isShown }?.performClick()
            Screens.idle(1000)
        }
        // Final idle so the result screen has time to appear.
        Screens.idle(5000)
    }

    private fun clearAllBut(questionId: String) {
        // Every question is marked challenged and every one cleared except the given id.
        AppServices.model().questions.forEach { it.isChallenged = true; it.isCleared = it.id != questionId }
        // Category and loaded-quiz statuses are refreshed so counts match the flags.
        AppServices.model().quizCategories.forEach { it.updateStatus(); it.quizzes.loadedQuizzes.forEach { q -> q.updateStatus() } }
    }

    // --- Jobs, each from where the app starts it ---

    @Test
    fun survivalFromTheQuizListRunsUntilGameOverAndRanksTheScore() {
        val list = quizList()
        // Game mode and high score appear as cells of this list.
        assertTrue(Screens.cells(list).containsAll(listOf("ゲームモード", "ハイスコア")))
        val survival = Screens.start<SurvivalChallengeActivity>(Screens.tapCell(list, "ゲームモード")!!)
        assertTrue(texts(survival).contains("READY?"))
        // After the READY screen, 2500 ms of idle lets the first question appear.
        Screens.idle(2500)
        assertTrue(texts(survival).containsAll(listOf("パス", "1 / 10")))
        repeat(2) {
            tapText(survival.window.decorView, survival.survivalChallenge.currentQuestion.answer)
            Screens.idle(1500)
        }
        // Two correct answers total 2100 points, which is 1000 and then 1100 with the combo,
        // matching the rule test below.
        assertTrue(texts(survival).contains("2100点"))

        val life = survival.survivalChallenge.status.life
        // Thread.sleep lets real time pass, and the assertion then expects the question timer to
        // have taken life.
        Thread.sleep(500)
        Screens.idle(100)
        assertTrue("the 20 s timer drains life", survival.survivalChallenge.status.life < life)
        // The home button asks whether to give up; cancelling keeps the game running.
        shadowOf(survival).clickMenuItem(android.R.id.home)
        assertTrue(dialogTexts().contains(context.getString(R.string.qk_challenge_give_up)))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.qk_cancel))

        // Passing repeatedly costs life until the challenge finishes.
        while (!survival.survivalChallenge.isFinish) {
            tapText(survival.window.decorView, "パス")
            Screens.idle(1500)
        }
        assertTrue(texts(survival).contains("GAME OVER"))
        // After GAME OVER, the results listing wrong questions appear.
        Screens.idle(6000)
        assertTrue(texts(survival).contains("間違えた問題"))
        // The run's 2100 points must be saved as the top stored ranking.
        assertEquals(2100L, CardStateStore(context).findByCategoryId("sv_sekai_shuto")!!.getRankings()[0].point)
    }

    @Test
    fun rankingCellListsTheSavedScoresBestFirstWithTheirTitles() {
        // Scores are entered out of order to show that the list sorts them.
        listOf(2100L, 260000L, 120000L).forEach { category.survival.updateRanking(ChallengeStatus().apply { point = it }) }
        val intent = Screens.tapCell(quizList(), "ハイスコア")!!
        assertEquals(SurvivalRankingActivity::class.java.name, intent.component!!.className)
        val ranking = Screens.start<Activity>(intent)
        // Five rows best first, each with a title for its score, and "- -" in slots with no score.
        assertEquals(listOf("1. 初級者 260000", "2. 見習い 120000", "3. ひよこ 2100", "4. - -", "5. - -"), Screens.cells(ranking))
    }

    @Test
    fun todaysRecommendedCellStartsItsQuizAndPlaysToTheResults() {
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val cell = Screens.cells(group)[0]
        assertTrue(cell, cell.startsWith("今日のおすすめ問題"))
        val intent = Screens.tapCell(group, "今日のおすすめ問題")!!
        // Only the intent's quiz type is checked here.
        assertEquals(6, intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0))
        val quiz = Screens.start<ChallengeActivity>(intent)
        // The recommended cell's label names the category its quiz comes from.
        assertTrue(cell.contains(quiz.challenge.quizCategory.name))
        // All answers are given up, so the test only checks that the results appear.
        answerAll(quiz)
        assertTrue(texts(quiz).contains("結果"))
    }

    @Test
    fun quickStartIntentPlaysFiveRandomQuestionsOfOneCategoryWithoutRecordingThem() {
        // A quick-start intent with quiz type 5.
        val intent = QuizExtras.putQuiz(Intent(context, QuizChallengeActivity::class.java), QuickStartQuiz())
        assertEquals(5, intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0))
        // each start picks a category at random: start again until it is a plain multiple-choice one
        val quiz = generateSequence { Screens.start<ChallengeActivity>(intent) }.take(100)
            .first { it.challenge.quizCategory.challengeActivityBuilder.javaClass == MCQuestionChallengeActivityBuilder::class.java }
        assertEquals("クイックスタート", quiz.title)
        assertTrue(texts(quiz).contains("1 / 5"))
        val questions = quiz.challenge.collectAllQuestions()
        // Every question comes from the one chosen category.
        assertTrue(questions.all { it.quizCategory === quiz.challenge.quizCategory })
        answerAll(quiz, correct = true)
        assertTrue(texts(quiz).joinToString(), texts(quiz).joinToString().contains("結果, 100点"))
        // Even with a perfect 100点, no question is marked cleared.
        assertTrue(questions.none { it.isCleared })
    }

    @Test
    fun notificationOpeningAQuizStartsItAsADeepLink() {
        val notification = Intent(context, SplashActivity::class.java)
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID", "sv_sekai_shuto")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID", "sv_shuto_2")
        // SplashActivity receives the category and quiz ids as notification extras.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, notification).setup().get()
        Screens.idle(2000)
        // The splash forwards to the menu, which then forwards to the quiz with quiz type 7
        // without a tap.
        val menu = Screens.start<Activity>(Screens.next(splash))
        Screens.idle(1000)
        val intent = Screens.next(menu)
        assertEquals(7, intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0))
        val quiz = Screens.start<ChallengeActivity>(intent)
        assertEquals("ヨーロッパの首都", quiz.title)
        answerAll(quiz, correct = true)
        assertTrue(texts(quiz).joinToString(), texts(quiz).joinToString().contains("結果, 100点"))
    }

    @Test
    fun specifiedQuestionsArePlayedAsOneQuiz() {
        // Two questions from different quizzes become one SpecifiedQuiz with quiz type 8 and two
        // pages.
        val questions = listOf("sv_shuto_1_2", "sv_shuto_2_3").map { AppServices.model().findQuestionByID(it)!! }
        val intent = QuizExtras.putQuiz(Intent(context, QuizChallengeActivity::class.java), SpecifiedQuiz(questions))
        assertEquals(8, intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0))
        val quiz = Screens.start<ChallengeActivity>(intent)
        assertEquals(questions.toSet(), quiz.challenge.collectAllQuestions().toSet())
        assertTrue(texts(quiz).contains("1 / 2"))
        answerAll(quiz, correct = true)
        assertTrue(texts(quiz).joinToString(), texts(quiz).joinToString().contains("結果, 100点"))
    }

    @Test
    fun awardCellTellsHowManyQuestionsAreLeft() {
        val list = quizList()
        // A fresh category has 10 questions left before its certificate.
        assertEquals("認定証まであと10問", Screens.cells(list)[0])
        // The cell opens a dialog instead of an activity, so the tap returns null.
        assertNull(Screens.tapCell(list, "認定証まであと10問"))
        assertEquals(listOf("あと10問正解すると認定証がもらえます。", "OK"), dialogTexts())
    }

    @Test
    fun clearingTheCategorysLastQuestionOffersItsCertificate() {
        // Every question except sv_shuto_1_3 is cleared, which leaves 1 to go.
        category.questions.loadedQuestions.forEach { it.isCleared = it.id != "sv_shuto_1_3" }
        category.updateStatus()
        val list = quizList()
        assertEquals("認定証まであと1問", Screens.cells(list)[0])
        val quiz = Screens.start<ChallengeActivity>(Screens.tapCell(list, "アジアの首都")!!)
        // Answering the quiz that holds the last question correctly clears the category.
        answerAll(quiz, correct = true)
        // The next activity is the certificate screen, with the message flag set and the
        // category's certificate.
        val intent = Screens.next(quiz)
        assertEquals(AwardCertificateActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false))
        val certificate = intent.getParcelableExtra<AwardCertificate>("jp.co.renmeto.quiz_kit.award_certificate")
        assertEquals("sv_sekai_shuto", (certificate as QuizCategoryQuestionsClearedAwardCertificate).quizCategory.id)
    }

    @Test
    fun acquiredCertificateOpensFromItsCellShowsTheImageAndSharesIt() {
        // With every question cleared, the cell reads 認定証を見る and opens the certificate.
        category.questions.loadedQuestions.forEach { it.isCleared = true }
        category.updateStatus()
        val certificate = Screens.start<AwardCertificateActivity>(Screens.tapCell(quizList(), "認定証を見る")!!)
        Screens.idle(200)
        val image = certificate.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        // The shown image is the generated 750-pixel-wide certificate.
        assertEquals(750, (image.drawable as BitmapDrawable).bitmap.width)

        image.performClick()
        Screens.idle(200)
        assertEquals(listOf("シェアする", "レビューを書く", "閉じる"), dialogTexts())
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "シェアする")
        // Sharing starts a chooser around an ACTION_SEND of a PNG from the file provider, with
        // text naming the category and its 10 questions.
        val chooser = Screens.next(certificate)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertEquals(Uri.parse("content://jp.co.renmeto.quiz_kit.fileprovider/images/share.png"), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("世界の首都の全10問に正解して認定証をもらいました！"))

        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "閉じる")
        // 閉じる finishes the certificate screen.
        assertTrue(certificate.isFinishing)
    }

    @Test
    fun endingCertificateAsksBeforeItOpens() {
        // Builds an ending certificate from an empty Parcel through its CREATOR, then recycles the
        // parcel.
        val ending = Parcel.obtain().let { AllQuestionsClearedEndingAwardCertificate.CREATOR.createFromParcel(it).also { _ -> it.recycle() } }!!
        val list = quizList()
        AwardCertificateLauncher.launch(list as androidx.fragment.app.FragmentActivity, ending, true, false, true)
        // With these launch arguments, nothing starts until the dialog's OK is tapped.
        assertNull(shadowOf(list).nextStartedActivity)
        assertEquals(listOf("全問正解おめでとうございます！エンディングを再生します。", "OK"), dialogTexts())
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        assertEquals(AwardCertificateActivity::class.java.name, Screens.next(list).component!!.className)
    }

    // --- Rules ---

    @Test
    fun survivalScoresCombosAndRoundsAndEndsWhenLifeRunsOut() {
        val survival = SurvivalChallenge(category)
        // status is the challenge's live state, so it is read again after each answer.
        val status = survival.status
        assertEquals(200000L, status.life)
        survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.MARU, ""))
        // The first correct answer gives 1000 points and raises life from 200000 to 260000.
        assertEquals(1000L to 260000L, status.point to status.life)
        survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.MARU, ""))
        // The second correct answer gives 1100 more, for 2100, while life reaches 300000, a rise
        // of 40000 rather than 60000.
        assertEquals(2100L to 300000L, status.point to status.life)
        survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.BATSU, ""))
        assertEquals(0, status.combo)
        // A wrong answer resets the combo and lowers life from 300000 to 239000.
        assertEquals(239000L, status.life)
        repeat(7) { survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.MARU, "")) }
        // 3 + 7 = 10 answers complete round 1, so play moves to round 2, index 0.
        assertEquals(2 to 0, status.round to status.index)
        survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.MARU, ""))
        // The latest answer's gain is expected to be (700 + 1000) × 2 = 3400.
        assertEquals((700 + 1000) * 2L, survival.diff.point)

        survival.changeTime(-1000)
        // changeTime(-1000) takes 2000 from life, which was 300000 at this point.
        assertEquals(300000L - 2000, status.life)
        assertFalse(survival.isFinish)
        // Five wrong answers empty the remaining life and end the challenge.
        repeat(5) { survival.addUserAnswer(UserAnswer(survival.currentQuestion, AnswerKind.BATSU, "")) }
        assertTrue(survival.isFinish)
    }

    @Test
    fun rankingKeepsTheFiveBestScoresInOrderAndSurvivesAReload() {
        val survival = category.survival
        // A status with no points gets -1, meaning it did not enter the empty ranking.
        assertEquals(-1, survival.updateRanking(ChallengeStatus()).newRankingIndex)
        listOf(5000L, 900000L, 40000L, 7000L, 3000L).forEach { survival.updateRanking(ChallengeStatus().apply { point = it }) }
        // With five scores stored, 1000 is below all of them and gets -1.
        assertEquals(-1, survival.updateRanking(ChallengeStatus().apply { point = 1000 }).newRankingIndex)
        val second = survival.updateRanking(ChallengeStatus().apply { point = 500000 })
        // 500000 lands at index 1 with level 5, and the lowest score (3000) drops out, keeping
        // five.
        assertEquals(1 to 5, second.newRankingIndex to second.level)
        assertEquals(listOf(900000L, 500000L, 40000L, 7000L, 5000L), survival.getRankings().map { it.point })
        assertEquals(listOf("上級者", "中級者", "ひよこ"), survival.getRankings().take(3).map { it.name })

        CardStateStore(context).saveSurvival(survival, category.id)
        // The ranking saved through CardStateStore reads back with the same points in the same
        // order.
        assertEquals(survival.getRankings().map { it.point }, CardStateStore(context).findByCategoryId(category.id)!!.getRankings().map { it.point })
    }

    @Test
    fun certificatesAreAwardedOnlyByTheChallengeThatClearsTheLastQuestion() {
        clearAllBut("sv_shuto_1_3")
        // Both makers are built while sv_shuto_1_3 is still uncleared, which is the state they
        // compare against.
        val whileOneLeft = QuizCategoryQuizChallengeAwardCertificateMaker(category)
        val rika = AppServices.model().findQuizCategoryByID("rika_ikimono")!!
        val otherCategory = QuizCategoryQuizChallengeAwardCertificateMaker(rika)
        // Nothing has changed since construction, so there is no certificate.
        assertNull(whileOneLeft.makeAwardCertifcate())

        AppServices.model().findQuestionByID("sv_shuto_1_3")!!.isCleared = true
        category.updateStatus()
        // Clearing the last question clears every question in the model, so both makers hand out
        // the model-wide certificate, even the rika maker.
        assertSame(AppServices.model().awardCertificate, whileOneLeft.makeAwardCertifcate())
        assertSame(AppServices.model().awardCertificate, otherCategory.makeAwardCertifcate())
        // A maker built after the clear sees no change and gives nothing.
        assertNull(QuizCategoryQuizChallengeAwardCertificateMaker(category).makeAwardCertifcate())

        clearAllBut("sv_shuto_1_3")
        // Leaving one rika question uncleared means the whole model is never fully cleared.
        rika.questions.loadedQuestions[0].isCleared = false
        rika.updateStatus()
        val categoryOnly = QuizCategoryQuizChallengeAwardCertificateMaker(category)
        AppServices.model().findQuestionByID("sv_shuto_1_3")!!.isCleared = true
        category.updateStatus()
        // So clearing the last world-capitals question yields only the category certificate.
        assertSame(category.awardCertifiacate, categoryOnly.makeAwardCertifcate())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun generatedCertificateIs750x1334WithTheCategoryAndTheAppName() {
        val info = QuizCategoryQuestionsClearedAwardCertificateInfo(category)
        assertEquals(listOf("世界の首都", "あなたは全10問の問題に", "Quiz Kit"), listOf(info.title(context), info.messageTop(context), info.targetName(context)))
        val generator = AwardCertificateGenerator(context, info)
        val image = generator.generate()
        assertEquals(750 to 1334, image.width to image.height)
        // The share image is half the size in each dimension, 375 × 667.
        assertEquals(375 to 667, generator.share.width to generator.share.height)
        // A row band counts as inked if any pixel in it differs from the top-left pixel, which is
        // taken as the background.
        fun inked(top: Int, bottom: Int) = (top until bottom).any { y -> (0 until 750).any { x -> image.getPixel(x, y) != image.getPixel(0, 0) } }
        assertTrue("title", inked(475, 540))
        assertTrue("message", inked(660, 840))
        // Rows 560 to 650, between the title and the message, must stay background.
        assertFalse("blank between", inked(560, 650))
    }
}
