package jp.co.renmeto.quiz_kit.view.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

/**
 * 回答の候補 (文字) を出す入力ボタン. 押されると [ButtonBoardView] が空いている [OutputButton] に割り当てる
 */
interface InputButton {
    /** このボタンを持つボード */
    var owner: ButtonBoardView?

    /** ボタンの文字 */
    var buttonTitle: String

    /** ボタンの配置範囲 */
    val rect: Rect

    /** ボタンの文字の幅 */
    fun hitTest(x: Int, y: Int): Int

    /** 割り当て先の出力ボタン (null で解除) */
    fun setOutputButton(p: OutputButton?)

    fun setDataSoundPath(path: String)

    fun setRectAndLayout(rect: Rect)

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    /** 入力時の音 */
    fun getInputSoundResourceID(): Int = R.raw.qk_challenge_user_io_button_input

    /** 取り消し時の音 */
    fun getCancelSoundResourceID(): Int = R.raw.qk_challenge_user_io_button_cancel
}
