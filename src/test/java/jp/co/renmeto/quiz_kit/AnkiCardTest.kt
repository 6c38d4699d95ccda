/*
 * Robolectric tests for the flash card sorting screen. They reach it through the real menu path
 * (中学校, then 社会, then the cell named after the app model), using the Intent that the cell tap
 * returns. Screens helpers read and tap Compose semantics nodes. Flicks are sent as raw
 * MotionEvents to the Compose root view. The tests check the first-launch dialog, card flipping,
 * OK/NG sorting and its saving, the status filters and the container list. @After idles Compose so
 * pending changes do not carry into the next test.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardModel
import jp.co.renmeto.quiz_kit.view.anki_card.AnkiCardSortingActivity
import jp.co.renmeto.quiz_kit.view.anki_card.AnkiCardSortingViewModel
import jp.co.renmeto.quiz_kit.view.anki_card.AnkiCardSortingViewModel.AnkiCardFilteringStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import services.AppServices
import storage.CardStateStore

@RunWith(RobolectricTestRunner::class)
class AnkiCardTest {
    /** What the anki-card cell of the 社会 subject screen starts. */
    private fun ankiCardIntent(): Intent {
        // tapCell returns a nullable Intent; !! fails the test at once if a menu cell is missing.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val subject = Screens.start<Activity>(Screens.tapCell(group, "社会")!!)
        // Returns the Intent without starting it, so each test can start the screen its own way.
        return Screens.tapCell(subject, AppServices.model().name)!!
    }

    private fun infoDialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Opens the card screen and closes the first-launch info dialog. */
    private fun openCards(): ActivityController<AnkiCardSortingActivity> {
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(AnkiCardSortingActivity::class.java, ankiCardIntent()).setup()
        // Idles so the first-launch dialog appears before it is closed.
        Screens.idle()
        Screens.tapNode(infoDialog(), "閉じる")
        return controller
    }

    /**
     * Drops nodes without text, so lists hold only visible strings.
     */
    private fun texts(activity: Activity) = Screens.nodes(activity.window.decorView).map { Screens.text(it) }.filter { it.isNotEmpty() }
    /**
     * The provider is keyed by the activity, so this returns the same ViewModel the screen uses.
     */
    private fun viewModel(activity: AnkiCardSortingActivity) = ViewModelProvider(activity)[AnkiCardSortingViewModel::class.java]
    /**
     * A card is the first clickable node whose text begins with "No.".
     */
    private fun firstCard(activity: Activity): SemanticsNode = Screens.nodes(activity.window.decorView)
        .first { it.config.contains(SemanticsActions.OnClick) && Screens.text(it).startsWith("No.") }

    /** Drags the first card across the screen: a flick to the right (OK) or to the left (NG). */
    private fun flickFirstCard(activity: Activity, toRight: Boolean) {
        // Searches the view tree depth-first for the Compose root (RootForTest), which must
        // receive the touches.
        fun compose(v: View): View? = if (v is RootForTest) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        val view = compose(activity.window.decorView)!!
        val bounds = firstCard(activity).boundsInRoot
        val down = SystemClock.uptimeMillis()
        // Starts 10 px inside the edge opposite to the flick direction.
        var x = if (toRight) bounds.left + 10 else bounds.right - 10
        // Every event shares the downTime of the gesture and the y of the card center.
        fun touch(action: Int) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, bounds.center.y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Ten moves of width/8 each move 1.25 card widths; for example, a 400 px card moves 50 px
        // per step, 500 px in all.
        repeat(10) {
            // Waits 16 ms between moves, as between frames.
            Screens.idle(16)
            x += (if (toRight) 1 else -1) * bounds.width / 8
            touch(MotionEvent.ACTION_MOVE)
        }
        touch(MotionEvent.ACTION_UP)
        // Gives the fly-out animation and the state change time to finish.
        Screens.idle(1000)
    }

    /** Lets Compose take the state changes a test made last: a change left pending stalls Compose in the next tests. */
    @After
    fun settle() = Screens.idle()

    @Test
    fun ankiCellOpensTheCardScreenWithTheStudyMethodOnFirstLaunch() {
        val cards = Screens.start<AnkiCardSortingActivity>(ankiCardIntent())
        // On first launch the study-method dialog opens without any tap.
        assertTrue(Screens.nodes(infoDialog()).map { Screens.text(it) }.containsAll(listOf("暗記カードを使った学習法",
            "ステップ１：覚えているか確かめる", "ステップ２：カードを振り分ける", "ステップ３：NGのカードを見直す")))
        Screens.tapNode(infoDialog(), "閉じる")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val total = AppServices.ankiCardModel().items.size
        // "total / total" means no card is sorted yet.
        assertTrue(texts(cards).containsAll(listOf("暗記カード", "未学習", "NG", "OK", AppServices.model().name, "$total / $total")))
        assertTrue(texts(cards).any { it.startsWith("No.1, ") })
    }

    @Test
    fun theStudyMethodOpensByItselfOnlyOnTheFirstLaunchThenFromTheInfoButton() {
        val intent = ankiCardIntent()
        Screens.start<AnkiCardSortingActivity>(intent)
        Screens.tapNode(infoDialog(), "閉じる")
        val again = Screens.start<AnkiCardSortingActivity>(intent)
        // After the first visit, the stored flag is false.
        assertFalse(again.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The info button is the rightmost clickable node within the top 64 px.
        val info = Screens.nodes(again.window.decorView)
            .filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.bottom <= 64f }.maxBy { it.boundsInRoot.left }
        // Calls the node's click action directly rather than sending a touch.
        info.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tappingACardFlipsItToShowTheAnswer() {
        val cards = openCards().get()
        // The flipped side shows the answer in bold, so bold text marks a flipped card.
        fun answerIsBold() = firstCard(cards).config[SemanticsProperties.Text].flatMap { it.spanStyles }.any { it.item.fontWeight == FontWeight.Bold }
        assertFalse(answerIsBold())
        Screens.tapNode(cards.window.decorView, "No.1")
        assertTrue(answerIsBold())
    }

    @Test
    fun flickingCardsSortsThemOkOrNgAndLeavingTheScreenSavesIt() {
        val controller = openCards()
        val cards = controller.get()
        // Takes the first two cards before flicking. After the first flick, the second becomes the
        // first card.
        val (first, second) = viewModel(cards).getState().items
        flickFirstCard(cards, toRight = true)
        flickFirstCard(cards, toRight = false)
        // Checks the same item objects, which sorting changes in place.
        assertTrue(first.isChallenged && first.isCleared)
        assertTrue(second.isChallenged && !second.isCleared)
        val total = AppServices.ankiCardModel().items.size
        // Two sorted cards leave total - 2 unsorted.
        assertTrue(texts(cards).contains("${total - 2} / $total"))

        // Takes the activity to destroy, which saves the state. A new model loaded from
        // CardStateStore must show only the two sorted cards.
        controller.pause().stop().destroy()
        val saved = AnkiCardModel.create(cards, AppServices.model()).also { CardStateStore(cards).load(it.items) }
        assertEquals(listOf(first.id to true, second.id to false), saved.items.filter { it.isChallenged }.map { it.id to it.isCleared })
    }

    @Test
    fun statusButtonsShowTheUnsortedTheNgOrTheOkCards() {
        val cards = openCards().get()
        val model = viewModel(cards)
        // The first card is flicked right (OK) and the second left (NG).
        val (ok, ng) = model.getState().items
        // The place of the first card is recorded before it is flicked away.
        val place = firstCard(cards).boundsInRoot
        flickFirstCard(cards, toRight = true)
        flickFirstCard(cards, toRight = false)
        // a card flicked away in this session is drawn in place when its list shows it
        Screens.tapNode(cards.window.decorView, "NG")
        assertEquals(listOf(ng), model.getState().items)
        assertTrue(texts(cards).contains("1 / 1"))
        // A card flicked away earlier in the session is drawn back in place when its list shows
        // it.
        assertEquals(place, firstCard(cards).boundsInRoot)
        Screens.tapNode(cards.window.decorView, "OK")
        assertEquals(listOf(ok), model.getState().items)
        assertEquals(place, firstCard(cards).boundsInRoot)
        Screens.tapNode(cards.window.decorView, "未学習")
        // The unsorted list drops exactly the two sorted cards.
        assertEquals(AppServices.ankiCardModel().items.size - 2, model.getState().items.size)
    }

    @Test
    fun containersAreTheWholeAppThenEachSubjectWithItsCategories() {
        val model = viewModel(openCards().get())
        val shakai = AppServices.ankiCardModel().subjects.first { it.id == "shakai" }
        // The whole app is the first container. Each subject is followed directly by its own
        // categories.
        assertEquals(AppServices.ankiCardModel(), model.containers.first())
        assertEquals(listOf(shakai) + shakai.categories, model.containers.dropWhile { it != shakai }.take(1 + shakai.categories.size))
        model.selectContainer(shakai.categories[1])
        assertEquals(shakai.categories[1].items, model.getState().items)
        // No card was flicked in this test, so the cleared filter shows no cards.
        model.selectStatus(AnkiCardFilteringStatus.ONLY_CLEARED)
        assertEquals(listOf<Any>(), model.getState().items)
    }
}
