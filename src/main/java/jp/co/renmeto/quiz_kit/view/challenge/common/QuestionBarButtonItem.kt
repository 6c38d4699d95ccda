/*
 * Base class for a toolbar menu button on a challenge screen. onMenuItemCreated must run first
 * because it stores the activity and the MenuItem. Until then every protected setter does nothing,
 * since each one goes through a null-safe call. The question is held only after setQuestion, so
 * getQuestion may return null. The timer delegate callbacks implemented here are empty, so
 * subclasses override only the ones they need.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 問題に関するバーのボタンアイテムの抽象クラス
 */
abstract class QuestionBarButtonItem : QuestionTimerInterface.QuestionTimerDelegateInterface {

    /** ボタンアイテムの配置された問題画面 */
    private var challengeActivity: ChallengeActivity? = null
    /** ボタンアイテム */
    private var menuItem: MenuItem? = null
    /** 該当問題. 必要な場合にのみ値が設定される. */
    private var question: Question? = null

    /** メニューアイテム作成時のコールバック */
    open fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        // Subclasses that override this must call super, or the item stays null and the setters
        // have no effect.
        this.challengeActivity = challengeActivity
        this.menuItem = menuItem
    }

    /** 有効/無効 の設定 */
    protected fun setEnabled(enabled: Boolean) {
        menuItem?.isEnabled = enabled
    }

    /** タイトルを設定 */
    protected fun setTitle(titleResId: Int) {
        menuItem?.setTitle(titleResId)
    }

    protected fun setTitle(title: CharSequence) {
        menuItem?.title = title
    }

    /** アイコンを設定 */
    protected fun setIcon(iconRes: Int) {
        menuItem?.setIcon(iconRes)
    }

    /** クリック動作を設定 */
    protected fun setOnClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        menuItem?.setOnMenuItemClickListener(clickListener)
    }

    /** 該当問題の設定. 必要な場合にのみ呼ばれる. */
    open fun setQuestion(question: Question) {
        this.question = question
    }

    /** 該当問題の取得 */
    fun getQuestion(): Question? {
        return question
    }

    // region QuestionTimerDelegateInterface

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {}
    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {}
    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {}

    // endregion
}
