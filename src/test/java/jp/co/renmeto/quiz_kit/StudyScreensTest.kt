/*
 * Tests the study screens under Robolectric by starting activities from intents built with model
 * lookups, reading the labels of their list cells through the Screens helpers, tapping cells, and
 * checking the intent each tap starts. Each test picks a Product shadow of Resources with @Config,
 * and that shadow fixes the feature flags and app type the screens read; the class default is
 * Plain, which turns every listed flag off. Progress that a screen should show is written into the
 * model and saved before the screen starts, so each screen reads it when it builds its cells.
 * Tests under "Jobs" follow a user's path, and tests under "Rules" pin one display or scoring
 * rule.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import app.quiz.intent.QuizCategoryExtras
import app.quiz.intent.SubjectExtras
import app.quiz.intent.SubjectGroupExtras
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.view.anki_card.AnkiCardSortingActivity
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeGridActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import services.AppServices

/** The study screens, from the app menu down to the quiz list, in each app type and feature set the resources can name. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Plain::class])
class StudyScreensTest {
    /**
     * Application context used for every intent, for string lookups and for the settings provider.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use calls AppServices.model() again instead of
     * keeping the instance seen at construction.
     */
    private val model get() = AppServices.model()

    /**
     * Starts a subject-group screen for the group with this id; cls defaults to the drill screen,
     * so trial tests pass their own activity class. The !! makes an unknown id fail the test
     * before anything starts, and T is whatever type the caller asks for.
     */
    private fun <T : Activity> group(id: String, cls: Class<*> = DrillStudySubjectGroupActivity::class.java): T =
        Screens.start(SubjectGroupExtras.putSubjectGroup(Intent(app, cls), model.findSubjectGroupByID(id)!!))

    /**
     * Same as group, for a subject screen carrying the subject found by id.
     */
    private fun <T : Activity> subject(id: String, cls: Class<*> = DrillStudySubjectActivity::class.java): T =
        Screens.start(SubjectExtras.putSubject(Intent(app, cls), model.findSubjectByID(id)!!))

    /**
     * Same as group, for a quiz-list screen of one quiz category; grid and trial tests pass their
     * list activity as cls.
     */
    private fun <T : Activity> list(id: String, cls: Class<*> = DrillChallengeListActivity::class.java): T =
        Screens.start(QuizCategoryExtras.putQuizCategory(Intent(app, cls), model.findQuizCategoryByID(id)!!))

    /**
     * Turns a started intent into (component class name, extras), with each extra key cut to the
     * part after its last dot, so "a.b.quiz_type" is compared as "quiz_type". An intent without
     * extras gives an empty map, and a null intent fails with a NullPointerException.
     */
    private fun started(intent: Intent?) = intent!!.component!!.className to (intent.extras?.keySet() ?: setOf()).associate { it.substringAfterLast('.') to intent.extras!!.get(it) }

    /**
     * Message of the most recently shown AlertDialog; if no dialog was shown, the cast of null
     * fails the test.
     */
    private fun dialogMessage(): String = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()

    /**
     * Marks the first cleared questions of the quiz as cleared and the first challenged as
     * challenged, in list order. For example, cleared = 3 and challenged = 5 on a five-question
     * quiz gives 3 of 5 right with all 5 answered. challenged defaults to cleared.
     */
    private fun play(quizID: String, cleared: Int, challenged: Int = cleared) {
        // Searches every category's quizzes; firstNotNullOf throws NoSuchElementException when no
        // category holds the id.
        val quiz = model.quizCategories.firstNotNullOf { it.quizzes.findQuizByID(quizID) }
        quiz.questions.forEachIndexed { i, q -> q.isCleared = i < cleared; q.isChallenged = i < challenged }
        // The quiz status is refreshed, then its category's status, and then the model is saved,
        // so screens started afterwards see the new counts.
        quiz.updateStatus()
        quiz.quizCategory.updateStatus()
        model.saveQuiz()
    }

    // Jobs

    @Test
    fun appMenuOpensTheTappedSubjectGroup() {
        // Under Plain, the first screen is the drill app menu, and its cells are the subject
        // groups.
        val menu = Screens.firstScreen<DrillStudyAppActivity>()
        assertEquals(listOf("小学校", "中学校"), Screens.cells(menu))
        // tapCell returns the intent the tap started; the group id travels as the subject_group_id
        // extra.
        assertEquals(DrillStudySubjectGroupActivity::class.java.name to mapOf("subject_group_id" to "chugakko"), started(Screens.tapCell(menu, "中学校")))
    }

    @Test
    fun subjectGroupOpensTheSubjectOrTheQuizListOfItsOnlyCategory() {
        // Each assertion starts a fresh group screen rather than reusing one that has already been
        // tapped.
        assertEquals(listOf("算数", "理科"), Screens.cells(group("shogakko")))
        assertEquals(DrillStudySubjectActivity::class.java.name to mapOf("subject_id" to "sansu"), started(Screens.tapCell(group("shogakko"), "算数")))
        // 理科 goes straight to the quiz list of rika_ikimono instead of a subject screen, which is
        // the only-category case in the test name.
        assertEquals(DrillChallengeListActivity::class.java.name to mapOf("quiz_category_id" to "rika_ikimono"), started(Screens.tapCell(group("shogakko"), "理科")))
    }

    @Test
    fun subjectGroupHeaderCellOpensItsHtmlMenu() {
        val screen = group<Activity>("chugakko")
        // The group's HTML header cell comes before its subjects, so take(3) covers the header and
        // the first two subjects.
        assertEquals(listOf("中学校の学習ガイド", "社会", "音楽"), Screens.cells(screen).take(3))
        val (cls, extras) = started(Screens.tapCell(screen, "中学校の学習ガイド"))
        assertEquals(HTMLActivity::class.java.name, cls)
        // The tapped header opens HTMLActivity with an asset URL as its url extra.
        assertEquals("file:///android_asset/data_html/st_chugakko_guide.html", extras["url"])
    }

    @Test
    @Config(shadows = [AllCells::class])
    fun subjectGroupShowsTodaysRecommendedQuizWhenItsFlagIsOn() {
        val screen = group<Activity>("shogakko")
        // The recommended cell's label continues after a space, so only the text before the first
        // space is compared.
        assertEquals("今日のおすすめ問題", Screens.cells(screen)[0].substringBefore(' '))
        val (cls, extras) = started(Screens.tapCell(screen, "今日のおすすめ問題"))
        assertEquals(QuizChallengeActivity::class.java.name to 6, cls to extras["quiz_type"])
    }

    @Test
    fun subjectGroupSlidesItsBackgroundWhenTheFirstSubjectHasAnImage() {
        val first = group<Activity>("chugakko").findViewById<ImageView>(R.id.qk_study_background_animation_1)
        // The animation copy is the sibling placed right after the first background image in the
        // same parent.
        val copy = (first.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(first) + 1) }
        // Both images must carry a TranslateAnimation for chugakko.
        assertTrue(first.animation is TranslateAnimation && copy.animation is TranslateAnimation)
        // For shogakko, the first background image has no animation, matching the test name's rule
        // that sliding needs an image on the first subject.
        assertNull(group<Activity>("shogakko").findViewById<ImageView>(R.id.qk_study_background_animation_1).animation)
    }

    @Test
    @Config(shadows = [AllCells::class])
    fun subjectScreenListsAnkiCardBookmarksTestCategoriesAndGallery() {
        // With AllCells, the subject screen lists, in order, the anki card cell (labelled "Quiz
        // Kit"), the bookmark count, the test count, and then one cell per category. kaki_kanji
        // ends with its gallery cell.
        assertEquals(listOf("Quiz Kit", "ブックマーク(0問)", "テスト(9問)", "楽器", "楽典"), Screens.cells(subject("st_ongaku")))
        assertEquals("文の○に入る漢字を書く", Screens.cells(subject("kaki_kanji")).last())
        assertEquals(DrillChallengeListActivity::class.java.name to mapOf("quiz_category_id" to "st_ongaku_gakki"), started(Screens.tapCell(subject("st_ongaku"), "楽器")))
        // Only quiz_type is compared, because the test intent carries other extras as well.
        assertEquals(QuizChallengeActivity::class.java.name to 2, started(Screens.tapCell(subject("st_ongaku"), "テスト")).let { it.first to it.second["quiz_type"] })
        assertEquals(AnkiCardSortingActivity::class.java.name, started(Screens.tapCell(subject("st_ongaku"), "Quiz Kit")).first)
    }

    @Test
    @Config(shadows = [AllCells::class])
    fun quizListV1ShowsItsCellsAndAQuizCellStartsTheQuiz() {
        val screen = list<Activity>("st_ongaku_gakki")
        // Under the v1 list, the certificate cell, gallery, bookmarks, game mode and high score
        // cells come before the quiz cells.
        assertEquals(listOf("認定証まであと5問", "楽器の図鑑", "ブックマーク(0問)", "ゲームモード", "ハイスコア"), Screens.cells(screen).take(5))
        assertTrue(Screens.cells(screen)[5].startsWith("テスト(5問)"))
        // An unplayed quiz shows 満点 0 回 and "-" in place of a record time.
        assertEquals("楽器の名前 身近な楽器のなかま 満点 0 回 - 秒", Screens.cells(screen)[6])
        assertEquals(QuizChallengeActivity::class.java.name to mapOf("quiz_type" to 0, "quiz_category_id" to "st_ongaku_gakki", "quiz_id" to "st_gakki_1"),
            started(Screens.tapCell(screen, "楽器の名前")))
    }

    @Test
    @Config(shadows = [V2List::class])
    fun quizListV2ShowsTitleGaugeAndToolbarItemsWithTheirDialogs() {
        val screen = list<AppCompatActivity>("st_ongaku_gakki")
        // The v2 list shrinks to a title, a "0 / 5" gauge, the gallery and the quiz cells, because
        // bookmarks, test and game mode move into the toolbar.
        assertEquals(listOf("楽器", "0 / 5", "楽器の図鑑", "楽器の名前 身近な楽器のなかま 満点 0 回 - 秒"), Screens.cells(screen))
        val menu = screen.findViewById<Toolbar>(R.id.qk_toolbar).menu
        assertEquals(listOf("ブックマーク", "テスト", "ゲームモード"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Each toolbar item opens a dialog, and dialogMessage reads the latest one after each
        // click.
        shadowOf(screen).clickMenuItem(R.id.item_testsheet)
        assertEquals("5問のテストに挑戦します。(満点0回)", dialogMessage())
        shadowOf(screen).clickMenuItem(R.id.item_bookmark)
        assertEquals(app.getString(R.string.qk_feature_bookmarks_no_bookmarks_message), dialogMessage())
        // getView(1, …) builds a fresh view of the gauge row (position 1) from the adapter,
        // because its trophy button is inside that row.
        val gauge = screen.findViewById<android.widget.ListView>(R.id.qk_study_cells).let { it.adapter.getView(1, null, it) }
        gauge.findViewById<android.view.View>(R.id.trophyButtonView).performClick()
        // The trophy button's dialog must show the category certificate's own confirm message for
        // this screen.
        assertEquals(model.findQuizCategoryByID("st_ongaku_gakki")!!.awardCertifiacate.getConfirmMessage(screen), dialogMessage())
    }

    @Test
    @Config(shadows = [GridApp::class])
    fun gridAppListsQuizzesInAGridWithTheirScores() {
        // Under GridApp, tapping a category cell starts the grid activity instead of the list one,
        // so the intent is checked and then started by hand.
        val next = Screens.tapCell(subject<Activity>("st_ongaku"), "楽器")
        assertEquals(DrillChallengeGridActivity::class.java.name, next!!.component!!.className)
        val grid = Screens.start<Activity>(next)
        // An unplayed quiz shows its number followed by "--- 点".
        assertEquals(listOf("1 --- 点"), Screens.cells(grid))
        assertEquals(QuizChallengeActivity::class.java.name, started(Screens.tapCell(grid, "1")).first)
    }

    @Test
    @Config(shadows = [TrialApp::class])
    fun trialAppRunsFromItsMenuToTheQuizWithScoreCells() {
        val menu = Screens.firstScreen<TrialStudyAppActivity>()
        // Each step starts the intent returned by the previous tap, from the trial menu down to
        // the list.
        val group = Screens.start<TrialStudySubjectGroupActivity>(Screens.tapCell(menu, "中学校")!!)
        val subject = Screens.start<TrialStudySubjectActivity>(Screens.tapCell(group, "音楽")!!)
        // Trial cells show points per question × question count, then "--" until scored, then the
        // total possible. For example, 20 × 5 = 100 and 10 × 4 = 40.
        assertEquals(listOf("楽器 20点 x 5問 -- / 100点", "楽典 10点 x 4問 -- / 40点"), Screens.cells(subject))
        val list = Screens.start<TrialChallengeListActivity>(Screens.tapCell(subject, "楽器")!!)
        assertEquals("楽器の名前 20点 x 5問 -- / 100点", Screens.cells(list).last())
        assertEquals(QuizChallengeActivity::class.java.name to "st_gakki_1", started(Screens.tapCell(list, "楽器の名前")).let { it.first to it.second["quiz_id"] })
    }

    @Test
    @Config(shadows = [CardApp::class])
    fun cardDrillAppRunsOnTheDrillScreens() {
        // CardApp still starts on the drill app menu and drill group screen.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen<DrillStudyAppActivity>(), "小学校")!!)
        assertEquals(listOf("算数", "理科"), Screens.cells(group))
    }

    @Test
    @Config(shadows = [PuzzleApp::class])
    fun puzzleDrillAppCountsOneQuestionQuizzesAsCorrectAnswers() {
        assertTrue(Screens.firstScreen<Activity>() is DrillStudyAppActivity)
        // Of the last two quiz cells, the first shows a 満点 count and the second a 正解 count, which
        // is the test name's one-question case.
        assertEquals(listOf("音符と記号 音の長さと強さ 満点 0 回", "休符 休符の名前 正解 0 回"), Screens.cells(list<Activity>("st_ongaku_gakuten")).takeLast(2))
    }

    @Test
    fun resetEntryOfTheSettingsClearsTheSubjectsSavedProgress() {
        // Progress is saved in two subjects, so the test can check that the reset of one leaves
        // the other alone.
        play("st_gakki_1", cleared = 5)
        play("keisan_1", cleared = 1)
        model.findQuizCategoryByID("st_ongaku_gakki")!!.quizzes.findQuizByID("st_gakki_1")!!.addMantenCount()
        model.saveQuiz()
        val settings = Screens.start<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.qk_settings_container) as PreferenceFragmentCompat
        // Depth-first flattening of the preference tree, where each preference is followed by the
        // preferences inside it if it is a group. This reaches reset entries nested in categories.
        fun all(g: PreferenceGroup): List<Preference> = (0 until g.preferenceCount).flatMap { g.getPreference(it).let { p -> listOf(p) + ((p as? PreferenceGroup)?.let(::all) ?: listOf()) } }
        // first throws if no preference has this title.
        all(fragment.preferenceScreen).first { it.title == "「中学校 音楽」の記録をリセット" }.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after the confirm click lets work queued by the dialog run before storage is
        // read.
        Screens.idle()
        // A new Model built from storage, rather than AppServices.model(), shows what the reset
        // actually saved.
        val saved = Model(app, AppServices.appInfo().id).findQuizCategoryByID("st_ongaku_gakki")!!
        assertEquals(0 to 0, saved.clearedQuestionsCount to saved.quizzes.findQuizByID("st_gakki_1")!!.mantenCount)
        // sansu_keisan keeps its one cleared question, so only the named subject was reset.
        assertEquals(1, Model(app, AppServices.appInfo().id).findQuizCategoryByID("sansu_keisan")!!.clearedQuestionsCount)
    }

    // Rules

    @Test
    fun quizCellShowsTheMantenCountAndRecordTimeModelSaved() {
        val quiz = model.findQuizCategoryByID("st_ongaku_gakki")!!.quizzes.findQuizByID("st_gakki_1")!!
        // 12345 ms is displayed as "12.3 秒", that is, seconds with one decimal.
        quiz.addMantenCount(); quiz.addMantenCount(); quiz.updateRecordMillTime(12345)
        model.saveQuiz()
        assertEquals("楽器の名前 身近な楽器のなかま 満点 2 回 12.3 秒", Screens.cells(list<Activity>("st_ongaku_gakki")).last())
    }

    @Test
    @Config(shadows = [GridApp::class])
    fun gridQuizPassesAtEightyPercent() {
        // 3 of 5 right gives 60 点.
        play("st_gakki_1", cleared = 3, challenged = 5)
        val failed = list<Activity>("st_ongaku_gakki", DrillChallengeGridActivity::class.java)
        assertEquals(listOf("1 60 点"), Screens.cells(failed))
        // 4 of 5 gives 80 点, which is enough for the passed image on the grid cell.
        play("st_gakki_1", cleared = 4, challenged = 5)
        val passed = list<Activity>("st_ongaku_gakki", DrillChallengeGridActivity::class.java)
        assertEquals(listOf("1 80 点"), Screens.cells(passed))
        // The cell view is built from the grid's adapter at position 0, because the image's
        // resource id is checked through its drawable.
        val image = passed.findViewById<android.widget.GridView>(R.id.qk_study_cells).let { it.adapter.getView(0, null, it) }.findViewById<ImageView>(R.id.qk_quiz_cell_quiz_image)
        assertEquals(R.drawable.qk_trial_challenge_list_passed, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    @Config(shadows = [TrialApp::class])
    fun trialCellsShowChallengingUntilEveryQuestionIsAnsweredThenTheScore() {
        // With 3 of 5 answered, the trial cell shows 挑戦中 instead of a score.
        play("st_gakki_1", cleared = 2, challenged = 3)
        assertEquals("楽器 20点 x 5問 挑戦中 / 100点", Screens.cells(subject<Activity>("st_ongaku", TrialStudySubjectActivity::class.java))[0])
        // Once all 5 are answered, the score shows 2 × 20 = 40点 even though only 2 are right.
        play("st_gakki_1", cleared = 2, challenged = 5)
        assertEquals("楽器 20点 x 5問 40点 / 100点", Screens.cells(subject<Activity>("st_ongaku", TrialStudySubjectActivity::class.java))[0])
    }

    @Test
    @Config(shadows = [TrialApp::class])
    fun trialQuizAnsweredThroughIsResetBeforeItIsPlayedAgain() {
        play("st_gakki_1", cleared = 2, challenged = 5)
        val screen = list<Activity>("st_ongaku_gakki", TrialChallengeListActivity::class.java)
        // The tap returns null because a confirm dialog opens first instead of the quiz.
        assertNull(Screens.tapCell(screen, "楽器の名前"))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idle time lets the confirmed reset and the quiz start run before the next started
        // activity is read.
        Screens.idle(1000)
        assertEquals(QuizChallengeActivity::class.java.name, Screens.next(screen).component!!.className)
        // Confirming cleared the category's challenged count before play.
        assertEquals(0, model.findQuizCategoryByID("st_ongaku_gakki")!!.challengedQuestionsCount)
    }

    @Test
    fun backgroundStaysStillWhenTheDeviceTurnsAnimationsOff() {
        // Setting the animator scale to 0 is how the device reports that animations are off.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val screen = group<Activity>("chugakko")
        assertNull(screen.findViewById<ImageView>(R.id.qk_study_background_animation_1).animation)
        // Instead of sliding, the screen shows the static has-image background drawable.
        assertEquals(R.drawable.qk_study_app_has_image_background, shadowOf(screen.findViewById<ImageView>(R.id.qk_study_background).drawable).createdFromResId)
    }
}

/**
 * The app built with other resource values, as another product's res/values would set them: Resources answers
 * [values] (bools and strings by id) and everything else as shipped.
 */
@Implements(Resources::class)
abstract class Product(private val values: Map<Int, Any>) : ShadowResources() {
    /**
     * The Resources instance being shadowed, needed to call the shipped implementation.
     */
    @RealObject
    private lateinit var real: Resources

    @Implementation
    fun getBoolean(id: Int): Boolean = values[id] as? Boolean ?: reflector(Shipped::class.java, real).getBoolean(id)

    @Implementation
    fun getString(id: Int): String = values[id] as? String ?: reflector(Shipped::class.java, real).getString(id)

    /**
     * Reflector accessor for the real Resources methods; it is used only by the fallbacks above.
     */
    @ForType(Resources::class)
    interface Shipped {
        @Direct fun getBoolean(id: Int): Boolean
        @Direct fun getString(id: Int): String
    }

    companion object {
        /** The study screens' feature flags all off, ads off. */
        val plain: Map<Int, Any> = listOf(
            R.bool.qk_ad_enabled, R.bool.qk_feature_bookmarks_enabled, R.bool.qk_feature_bookmarks_has_subject,
            R.bool.qk_feature_test_quiz_enabled, R.bool.qk_feature_test_quiz_has_subject, R.bool.qk_feature_test_quiz_is_random,
            R.bool.qk_feature_gallery_enabled, R.bool.qk_feature_anki_card_enabled, R.bool.qk_feature_game_mode_enabled,
            R.bool.qk_feature_todays_recommended_quiz_enabled, R.bool.qk_feature_challenge_list_ui_v2_enabled,
            R.bool.qk_feature_question_player_enabled, R.bool.qk_feature_more_apps_enabled, R.bool.qk_feature_about_suken_enabled,
            R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar,
        ).associateWith { false }

        /** Every cell of the study screens on (no question player: its module is not part of this app). */
        val allCells: Map<Int, Any> = plain + listOf(
            R.bool.qk_feature_bookmarks_enabled, R.bool.qk_feature_bookmarks_has_subject, R.bool.qk_feature_test_quiz_enabled,
            R.bool.qk_feature_test_quiz_has_subject, R.bool.qk_feature_gallery_enabled, R.bool.qk_feature_anki_card_enabled,
            R.bool.qk_feature_game_mode_enabled, R.bool.qk_feature_todays_recommended_quiz_enabled,
        ).associateWith { true }

        /**
         * Plain flags plus an app type naming a class under the service package; for example,
         * "trial.TrialAppType" becomes "jp.co.renmeto.quiz_kit.service.trial.TrialAppType".
         */
        fun appType(name: String): Map<Int, Any> = plain + (R.string.qk_app_type to "jp.co.renmeto.quiz_kit.service.$name")
    }
}

@Implements(Resources::class) class Plain : Product(plain)
@Implements(Resources::class) class AllCells : Product(allCells)
/**
 * Same as AllCells, with the v2 list layout turned on.
 */
@Implements(Resources::class) class V2List : Product(allCells + (R.bool.qk_feature_challenge_list_ui_v2_enabled to true))
@Implements(Resources::class) class GridApp : Product(appType("drill.GridDrillAppType"))
@Implements(Resources::class) class CardApp : Product(appType("drill.CardDrillAppType"))
@Implements(Resources::class) class PuzzleApp : Product(appType("drill.PuzzleDrillAppType"))
@Implements(Resources::class) class TrialApp : Product(appType("trial.TrialAppType"))
