/*
 * Describes one answer slot that shows the text of the InputButton linked to it;
 * InputButton.setOutputButton and inputButton here hold the two ends of that pairing. By default a
 * slot counts as available exactly when isInputEnabled is true, and it plays the shared cancel
 * sound.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

/**
 * 解答欄の 1 文字分のボタン. 割り当てられた [InputButton] の文字を表示する
 */
interface OutputButton {
    /** 割り当てられた入力ボタン */
    var inputButton: InputButton?

    /** 表示している文字 */
    var buttonTitle: String

    /** ボタンの配置範囲 */
    val rect: Rect

    /** 入力を受け付けられる (空いている) か */
    val isInputEnabled: Boolean

    /** ボタンの文字の幅 */
    fun hitTest(parentWidthSpec: Int, parentHeightSpec: Int): Int

    fun setInputEnabled(enabled: Boolean)

    /** 次に入力する欄として目立たせる */
    fun setOutputEnabled(enabled: Boolean)

    /** 入力結果の表示を消す */
    fun clearOutput()

    fun setRectAndLayout(rect: Rect)

    /** 空いていて、入力ボタンを割り当てられるか */
    fun isAvailable(): Boolean = isInputEnabled

    /**
     * isEnabled/setEnabled and getVisibility/setVisibility have the same signatures as the
     * android.view.View methods, so a View subclass already provides them.
     */
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun getVisibility(): Int

    fun setVisibility(visibility: Int)

    /** 取り消し時の音 */
    fun getCancelSoundResourceID(): Int = R.raw.qk_challenge_user_io_button_cancel
}
