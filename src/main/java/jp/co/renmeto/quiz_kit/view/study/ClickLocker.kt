/*
 * Holds a single locked flag whose reads and writes are synchronized on the instance, so callers
 * on any thread see the latest state.
 */
package jp.co.renmeto.quiz_kit.view.study

/**
 * クリック操作のロック状態を保持するクラス
 */
class ClickLocker {
    private var locked = false

    /**
     * ロック中かどうか
     */
    @Synchronized
    @JvmName("isLocked")
    fun isLocked(): Boolean {
        return this.locked
    }

    /**
     * ロックを掛ける
     */
    @Synchronized
    fun lock() {
        this.locked = true
    }

    /**
     * ロックを解除する
     */
    @Synchronized
    fun unlock() {
        this.locked = false
    }
}
