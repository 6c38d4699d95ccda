/*
 * Builds the drill version of a quiz category's challenge list on top of
 * QuizCategoryChallengeListActivity, switching between the inherited screen and a V2 screen by
 * ChallengeListUIV2Feature. With V2 on, createViewModels assembles the rows (title, award gauge,
 * study content, quizzes, optional ad). In that mode onCreate clears the title while row 0 is on
 * screen, and the options menu adds player, bookmark, test sheet and game actions. Each action
 * opens a dialog or starts another activity, and cells and dialogs share the inherited
 * clickLocker. With V2 off, layout, menu, scroll handling and the row list fall back to the
 * superclass.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import app.quiz.intent.QuizCategoryExtras
import app.quiz.intent.QuizExtras
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.ChallengeListUIV2Feature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.AdBannerViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.AwardGageViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.StudyContentCellViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.TitleCellViewModel
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.study.activity.QuizCategoryChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalRankingActivity
import navigation.AwardCertificateLauncher
import navigation.QuizChallengeLauncher
import services.AppServices

class DrillChallengeListActivity : QuizCategoryChallengeListActivity() {
    /**
     * Each override reads the V2 flag on its own, so the flag must give one answer for the life of
     * the screen or the layout, menu and rows can disagree.
     */
    override val layoutResID: Int get() {
        return when {
            isChallengeListV2Enabled() -> R.layout.qk_challenge_list_v2
            else -> R.layout.qk_list
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isChallengeListV2Enabled()) {
            return
        }
        // Watches row 0. Example: firstVisibleItem 0 and visibleItemCount 5 cover rows 0..4, so
        // the callback gets true and the title is cleared; after scrolling to firstVisibleItem 2
        // it gets false and the title returns to the category name.
        val listener = ScrollVisibilityListener(0)
        listener.setListener {
            if (it) {
                title = ""
            } else {
                title = quizCategory.name
            }
        }
        view.setOnScrollListener(listener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!isChallengeListV2Enabled()) {
            return super.onCreateOptionsMenu(menu)
        }
        // Items are inflated in this order (player, bookmark, test sheet, game), each only if its
        // feature is on; returning true lets the menu display.
        if (isQuestionPlayerEnabled()) {
            menuInflater.inflate(R.menu.navigation_menu_item_player, menu)
        }
        if (isBookmarkListEnabled()) {
            menuInflater.inflate(R.menu.navigation_menu_item_bookmark, menu)
            val bookmarkItem = menu.findItem(R.id.item_bookmark)
            // A custom action view does not pass clicks to onOptionsItemSelected by itself, so the
            // listener forwards them; the item's own icon is then copied into the badge layout.
            bookmarkItem.setActionView(R.layout.qk_badge_icon)
            bookmarkItem.actionView?.setOnClickListener { onOptionsItemSelected(bookmarkItem) }

            val iconImage = bookmarkItem.actionView?.findViewById<ImageView>(R.id.icon_image)
            iconImage?.setImageDrawable(bookmarkItem.icon)

            val textView = bookmarkItem.actionView?.findViewById<TextView>(R.id.text_count)
            val count = quizCategory.bookmarks.questionsCount
            textView?.text = count.toString()
            // INVISIBLE rather than GONE hides a zero badge while keeping its space.
            textView?.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
        }
        if (isSpecialQuizFeatureEnabled()) {
            menuInflater.inflate(R.menu.navigation_menu_item_testsheet, menu)
        }
        if (isSurvivalModeEnabled()) {
            menuInflater.inflate(R.menu.navigation_menu_item_game, menu)
        }
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isChallengeListV2Enabled()) {
            return super.onOptionsItemSelected(item)
        }
        // Unlisted ids do nothing here; every id, handled or not, also goes to super and super's
        // result is returned.
        when (item.itemId){
            R.id.item_player ->{
                startQuestionPlayer()
            }
             R.id.item_bookmark -> {
                showBookmarkDialog()
            }
            R.id.item_testsheet -> {
                showTestSheetDialog()
            }
            R.id.item_game -> {
                showGameModeDialog();
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun createViewModels(): List<BaseCellViewModel> {
        if (!isChallengeListV2Enabled()) {
            return super.createViewModels()
        }

        // Row order is fixed: title first, so it sits at the top, then award gauge, study content,
        // quizzes and ad.
        val list = mutableListOf<BaseCellViewModel>()
        addSummaryCell(list)
        addAwardGageCell(list)
        addStudyContentCells(list)
        addQuizCells(list)
        addHouseAdCell2(list)
        return list
    }

    /**
     * Gives the inherited list the same QuizCellViewModel type that addQuizCells uses for V2 rows.
     */
    override fun createQuizViewModel(quiz: Quiz): BaseCellViewModel{
        return QuizCellViewModel(quiz, clickLocker)
    }

    private fun addAwardGageCell(viewModels: MutableList<BaseCellViewModel>) {
        // No gauge cell when the certificate button sits on the navigation bar, nor when the
        // category has no certificate.
        if (QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return
        }
        val certificate = quizCategory.awardCertifiacate ?: return
        // The click opens the certificate with withoutDialog true, no message and isAward false,
        // reusing clickLocker as its confirm lock.
        val cell = AwardGageViewModel(quizCategory, {
            AwardCertificateLauncher.launchWithConfirm(
                    activity = this,
                    awardCertificate = certificate,
                    hasMessage = false,
                    withoutDialog = true,
                    isAward = false,
                    confirmClickLock = clickLocker)
        }, clickLocker)
        viewModels.add(cell)
    }

    private fun addQuizCells(viewModels: MutableList<BaseCellViewModel>) {
        // Only quizzes already in loadedQuizzes get rows, one each, in list order.
        val quizzes = quizCategory.quizzes.loadedQuizzes
        for (quiz in quizzes) {
            val model = QuizCellViewModel(quiz, clickLocker)
            viewModels.add(model)
        }
    }

    private fun addStudyContentCells(viewModels: MutableList<BaseCellViewModel>) {
        for (manager in quizCategory.studyContentManagers) {
            // Entries equal to NullStudyContentManager.I are skipped and add no row.
            if (manager == NullStudyContentManager.I) {
                continue
            }
            val cell = StudyContentCellViewModel(quizCategory, manager, clickLocker)
            viewModels.add(cell)
        }
    }

    private fun addSummaryCell(viewModels: MutableList<BaseCellViewModel>) {
        val cell = TitleCellViewModel(quizCategory, clickLocker)
        viewModels.add(cell)
    }

    private fun addHouseAdCell2(viewModels: MutableList<BaseCellViewModel>) {
        // With house ads off, or with HouseAdFeature on (a house app cell replaces the banner),
        // the method returns before touching bannerAdView.
        if (!AppServices.adConfig().houseAdEnabled) {
            return
        }
        if (HouseAdFeature.enabled) {
            addHouseAppCell(viewModels)
            return
        }
        // bannerAdView is assigned even when createBannerView returns null, clearing any earlier
        // banner, while a row is added only for a non-null view.
        val adSpot = AppServices.adConfig().listBannerAdSpot
        val view = createBannerView(adSpot, false)
        if (view != null) {
            val vm = AdBannerViewModel(this, quizCategory, view, clickLocker)
            viewModels.add(vm)
        }
        bannerAdView = view
    }

    private fun createBannerView(adSpot: AdSpot, isOnTop: Boolean): AdaptiveListBannerView? {
        // A disabled spot yields null, so no ad row.
        if (!adSpot.enabled) {
            return null
        }
        // This class always passes false, giving challenge_list/bottom.
        val screenName = if (isOnTop) "challenge_list/top" else "challenge_list/bottom"
        // One dimension serves both margins; the constructor takes vertical before horizontal.
        val layoutMarginHorizontal = R.dimen.qk_challenge_list_quiz_cell_layout_margin
        val layoutMarginVertical = R.dimen.qk_challenge_list_quiz_cell_layout_margin
        val adBackground = R.drawable.qk_challenge_list_ad_cell_background
        val adText = resources.getString(R.string.qk_challenge_list_ad_cell_text_string)

        return AdaptiveListBannerView(this,
                adSpot,
                screenName,
                layoutMarginVertical,
                layoutMarginHorizontal,
                adBackground,
                adText)
    }

    private fun isChallengeListV2Enabled(): Boolean {
        return ChallengeListUIV2Feature.enabled(this)
    }

    // Reports whether the item at targetPosition is within the visible range of the list
    private class ScrollVisibilityListener(private val targetPosition: Int) : AbsListView.OnScrollListener {
        /**
         * Last state sent; it starts false, so the first onScroll with the target on screen fires
         * true, while a target off screen at start fires nothing.
         */
        private var listener: ((Boolean) -> Unit)? = null
        private var visible: Boolean = false
        /**
         * Required by the interface; only onScroll matters here.
         */
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // Visible rows run from firstVisibleItem to firstVisibleItem + visibleItemCount - 1;
            // with visibleItemCount 0 that range is empty and the target counts as hidden.
            if (targetPosition < firstVisibleItem || firstVisibleItem + visibleItemCount - 1 < targetPosition) {
                notifyVisibilityChanged(false)
            } else {
                notifyVisibilityChanged(true)
            }
        }

        private fun notifyVisibilityChanged(visibility: Boolean) {
            // Only changes are reported, so the title is not reset on every scroll callback.
            if (visible != visibility) {
                visible = visibility
                listener?.invoke(visibility)
            }
        }

        fun setListener(listener: ((Boolean) -> Unit)?) {
            this.listener = listener
        }
    }

    private fun startQuizWithDelay() {
        // Sound plays and BGM stops at once; 500 ms later, on the main thread, the bookmark quiz
        // is built and started, so it reflects bookmarks at that moment, not at the button press.
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        GR.shared.stopBGM()
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            startActivity(QuizExtras.putQuiz(Intent(this, QuizChallengeActivity::class.java), quizCategory.bookmarks.createQuiz(this)))
        }, 500)
    }

    private fun showBookmarkDialog() {
        // With no bookmarks only an OK dialog appears; it cannot be cancelled, so OK is the one
        // way out and it releases clickLocker.
        if (quizCategory.bookmarks.questionsCount == 0) {
            AlertDialog.Builder(this)
                    .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                    .setPositiveButton(R.string.qk_ok) { _, _ -> clickLocker.unlock() }
                    .setCancelable(false)
                    .show()
        } else {
            // The message includes the bookmark count; Start launches the bookmark quiz after the
            // delay and Cancel only closes.
            AlertDialog.Builder(this)
                    .setTitle(R.string.qk_feature_bookmarks)
                    .setMessage(getString(R.string.qk_feature_bookmarks_dialog_message, quizCategory.bookmarks.questionsCount))
                    .setPositiveButton(R.string.qk_start) { _, _ -> startQuizWithDelay() }
                    .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                    .setCancelable(false)
                    .show()
        }
    }

    private fun showGameModeDialog() {
        // Negative opens the survival ranking, Positive starts survival, Neutral closes; back
        // cannot dismiss it.
        AlertDialog.Builder(this)
                .setTitle(R.string.game_mode_dialog_title)
                .setMessage(R.string.game_mode_dialog_message)
                .setNegativeButton(R.string.game_mode_dialog_ranking_button_title) { _, _ -> startSurvivalRanking() }
                .setPositiveButton(R.string.qk_start) { _, _ -> startSurvival() }
                .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                .setCancelable(false)
                .show()
    }

    private fun startSurvival() {
        // Plays the shared select sound, then passes the category in the intent extras.
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        val intent = Intent(this, SurvivalChallengeActivity::class.java)
        QuizCategoryExtras.putQuizCategory(intent, quizCategory)
        startActivity(intent)
    }

    private fun startQuestionPlayer() {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        // The question player action is looked up by name and invoked reflectively
        Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction")
                .getMethod("execute", Context::class.java, QuizCategory::class.java)
                .invoke(null, this, quizCategory)
    }

    private fun startSurvivalRanking() {
        // Opens the ranking for the same category, passed through extras like startSurvival.
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        val rankingIntent = Intent(this, SurvivalRankingActivity::class.java)
        QuizCategoryExtras.putQuizCategory(rankingIntent, quizCategory)
        startActivity(rankingIntent)
    }

    private fun startTestSheet() {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())
        // Launching is delegated to QuizChallengeLauncher.startDelayed with the category's special
        // quiz.
        QuizChallengeLauncher.startDelayed(this, quizCategory.quizzes.specialQuiz)
    }

    private fun showTestSheetDialog() {
        // The message is filled from the special quiz's answerCount and mantenCount, in that
        // order; Start calls startTestSheet.
        AlertDialog.Builder(this)
                .setTitle(R.string.qk_feature_test_quiz)
                .setMessage(getString(R.string.qk_feature_test_quiz_dialog_message, quizCategory.quizzes.specialQuiz.answerCount, quizCategory.quizzes.specialQuiz.mantenCount))
                .setPositiveButton(R.string.qk_start) { _, _ -> startTestSheet() }
                .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                .setCancelable(false)
                .show()
    }
}
