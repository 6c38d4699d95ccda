/*
 * Manages the action bar of a ChallengeActivity. At construction it swaps in a custom title view
 * when the activity supplies one, and it adds a bookmark button to the result-button list when
 * bookmarks are enabled. onBuildObjectsViaChallengeActivityBuilder should run before
 * onCreateOptionsMenu, so that the builder's left and right buttons exist when the menu is built.
 * The phase methods record three visibility flags through setButtonVisivility, which invalidates
 * the menu; onPrepareOptionsMenu then applies those flags to each menu group. The home button is
 * passed to the left button, or finishes the activity when there is none.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.Menu
import android.view.MenuItem
import android.view.View

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * ChallengeActivityのナビゲーションバーを管理する
 */
class ChallengeActivityNavigationBarManager(private val challengeActivity: ChallengeActivity) {

    /**
     * Menu group IDs let onPrepareOptionsMenu show or hide whole sets of buttons at once, and the
     * item IDs identify single buttons within them.
     */
    companion object {
        const val NEXT_BUTTON_MENU_ITEM_GROUP_ID: Int = 2
        const val NEXT_BUTTON_MENU_ITEM_ID: Int = 2

        const val BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID: Int = 1
        const val BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID: Int = 1

        const val QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID: Int = 3
        /**
         * Result buttons take IDs counting up from this value, so a single bookmark button gets ID
         * 3, and a second button would get ID 4.
         */
        const val QUESTION_RESULT_BUTTON_MENU_ITEM_ID: Int = QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID
    }

    // NavigationBar上の左ボタン
    /**
     * ChallengeActivityBuilderから得られたNavigationBarの左ボタン.
     */
    private var leftQuestionBarButtonItem: LeftQuestionBarButtonItem? = null

    // NavigationBar（右）上のボタン
    /**
     * ChallengeActivityBuilderから得られたNavigationBarのボタン
     * [BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID]
     */
    var questionBarButtonItem: QuestionBarButtonItem? = null
        private set

    /**
     * This flag and the two below are written only by setButtonVisivility and read only by
     * onPrepareOptionsMenu.
     */
    private var menuItemNextButtonVisble: Boolean = false

    // ChallengeのTitleView
    private val challengeTitleView: View?

    /**
     * NavigationBar（右）上に表示する問題の正否用ボタンのリスト.
     */
    private val questionResultQuestionBarButtonItems: MutableList<QuestionBarButtonItem>

    private var menuItemBuilderQuestionBarButtonVisible: Boolean = false // デフォルト:表示しない

    private var menuItemQuestionResultQuestionBarButtonVisible: Boolean = false // デフォルト:表示しない

    /**
     * コンストラクタ.
     */
    init {
        // ActionBarのTitleViewの設定
        this.challengeTitleView = this.challengeActivity.buildChallengeTitleView()
        // When buildChallengeTitleView returns null, the normal text title stays in place and
        // setChallengeResultNavigationBar and startChallenge leave the title alone.
        if (this.challengeTitleView != null) {
            this.challengeActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
            this.challengeActivity.supportActionBar?.setDisplayShowCustomEnabled(true)
            this.challengeActivity.supportActionBar?.setCustomView(this.challengeTitleView)
        }

        // The list is filled only here, so its size fixes how many result buttons
        // onCreateOptionsMenu adds and whether setButtonVisivility's special case applies.
        questionResultQuestionBarButtonItems = mutableListOf()
        if (this.challengeActivity.builder.bookmarksEnabled(this.challengeActivity))
            questionResultQuestionBarButtonItems.add(BookmarkQuestionBarButtonItem())
    }

    /**
     * ChallengeActivityBuilderから得られたNavigationBarの左右のボタンを設定する
     */
    fun onBuildObjectsViaChallengeActivityBuilder() {
        // NavigationBar（右）上のボタンの構築
        questionBarButtonItem = challengeActivity.builder.buildQuestionBarButtonItem(this.challengeActivity)
        // NavigationBar（左）上のボタンの構築
        leftQuestionBarButtonItem = challengeActivity.builder.buildLeftQuestionBarButtonItem(this.challengeActivity)
    }

    /**
     * NavigationBar（右）ボタンの生成処理
     */
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This is an identity check against the NullQuestionBarButtonItem object, which means the
        // builder asked for no right button. A still-null field passes the check, so the item is
        // added but gets no onMenuItemCreated call.
        if (questionBarButtonItem !== NullQuestionBarButtonItem) {
            // 共通QuestionBarButton
            val item = menu.add(BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID, BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID, 0, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            questionBarButtonItem?.onMenuItemCreated(challengeActivity, item)
        }

        // 問題の正否表示ボタン
        val itemsz = questionResultQuestionBarButtonItems.size
        // An empty list gives the range 0..-1, so no result buttons are added. For index 1 the
        // item gets ID 4 and order 3.
        for (it in 0..itemsz - 1) {
            val menuIdx = QUESTION_RESULT_BUTTON_MENU_ITEM_ID + it
            val orderInCategory = it + 2
            val item = menu.add(QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID, menuIdx, orderInCategory, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            questionResultQuestionBarButtonItems[it].onMenuItemCreated(
                    challengeActivity, item)
        }

        return true
    }

    /**
     * メニュー項目タップ終了時処理.<br/>
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        when (itemId) {
            // The home or up button is consumed here and returns true; any other ID returns false,
            // so the activity's own handling runs.
            android.R.id.home -> {
                if (leftQuestionBarButtonItem != null) {
                    leftQuestionBarButtonItem!!.onSelected(challengeActivity)
                } else {
                    this.challengeActivity.finish()
                }

                return true
            }
        }

        return false
    }

    /**
     * NavigationBar上のボタン表示用処理.
     */
    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This runs after each invalidateOptionsMenu, so the flags last set by setButtonVisivility
        // decide what is shown.
        menu.setGroupVisible(BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID, menuItemBuilderQuestionBarButtonVisible)
        menu.setGroupVisible(NEXT_BUTTON_MENU_ITEM_GROUP_ID, menuItemNextButtonVisble)
        menu.setGroupVisible(QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID, menuItemQuestionResultQuestionBarButtonVisible)

        return true
    }

    /**
     * Challenge結果表示時の処理.<br/>
     */
    fun onShowChallengeResult() {
        // All buttons are hidden, but unlike setChallengeResultNavigationBar the title view is
        // left as it is.
        this.setButtonVisivility(false, false, false)
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    /**
     * 問題の正否表示時の処理.
     */
    fun onShowQuestionResult() {
        // Only the result group is shown, with a list of one bookmark button; the left button is
        // disabled until the next question starts.
        this.setButtonVisivility(false, true, false)
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    /**
     * 表示するボタン群の設定処理.
     *
     * @param nextButtonVisible:                      「次へ進む」ボタン表示
     */
    /**
     * [questionResultQuestionBarButtonItems]が空でなく、[questionBarButtonVisible]と
     * [questionResultQuestionBarButtonVisible] をtrueにした場合は[questionBarButtonVisible]はfalseになる。
     */
    fun setButtonVisivility(questionBarButtonVisible: Boolean, questionResultQuestionBarButtonVisible: Boolean, nextButtonVisible: Boolean) {
        // The special case applies only when result buttons exist. For example, (true, true,
        // false) shows only the result group and leaves the next flag at its previous value. With
        // an empty list, the same call shows both groups.
        if (questionBarButtonVisible && !questionResultQuestionBarButtonItems.isEmpty()) {
            if (questionResultQuestionBarButtonVisible) {
                this.menuItemBuilderQuestionBarButtonVisible = false
                this.menuItemQuestionResultQuestionBarButtonVisible = true
            } else {
                this.menuItemBuilderQuestionBarButtonVisible = questionBarButtonVisible
                this.menuItemQuestionResultQuestionBarButtonVisible = questionResultQuestionBarButtonVisible
                this.menuItemNextButtonVisble = nextButtonVisible
            }
        } else {
            this.menuItemBuilderQuestionBarButtonVisible = questionBarButtonVisible
            this.menuItemQuestionResultQuestionBarButtonVisible = questionResultQuestionBarButtonVisible
            this.menuItemNextButtonVisble = nextButtonVisible
        }

        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which reads the
        // flags just set.
        challengeActivity.invalidateOptionsMenu()
    }

    /**
     * チャレンジ結果表示時のボタン表示処理.
     */
    fun setChallengeResultNavigationBar() {
        // Only the next group is shown, the left button becomes a back button, and the plain title
        // comes back while the custom title view is hidden.
        this.setButtonVisivility(false, false, true)
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.BACK_BUTTON)

        // ActionBarのTitleViewを隠す
        if (this.challengeTitleView != null) {
            challengeActivity.getSupportActionBar()?.setDisplayShowTitleEnabled(true)
            this.challengeTitleView.setVisibility(View.GONE)
        }
    }

    /**
     * QuestionBarボタンに問題を設定する
     *
     * @param question: 問題
     */
    fun setQuestion(question: Question) {
        // Everything is hidden while the new question is handed out, and then the same question
        // goes to the right button and to each result button.
        this.setButtonVisivility(false, false, false)
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
        this.questionBarButtonItem?.setQuestion(question)

        val itesz = questionResultQuestionBarButtonItems.size
        for (it in 0..itesz - 1)
            questionResultQuestionBarButtonItems[it].setQuestion(question)
    }

    /**
     * Challengeの開始処理.<br/>
     */
    fun startChallenge() {
        // The visibility flags are not changed here. This step shows the custom title view again
        // after setChallengeResultNavigationBar hid it.
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)

        // ActionBarのTitleViewを表示
        if (this.challengeTitleView != null) {
            this.challengeActivity.getSupportActionBar()?.setDisplayShowTitleEnabled(false)
            this.challengeTitleView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 問題開始処理.
     */
    fun startQuestion() {
        // Because the result-group flag is false, setButtonVisivility takes the plain branch and
        // the builder button is shown.
        this.setButtonVisivility(true, false, false)
        this.leftQuestionBarButtonItem?.setStatus(this.challengeActivity, LeftQuestionBarButtonItem.Status.ENABLED)
    }
}
