package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * 一覧画面の1つのセルのViewModel
 *
 * @param clickLocker           セル選択時にロックを掛けるlocker
 * @param isCheckOnline         選択時にオンラインである必要がある場合にtrue
 * @param offlinePromptMsgResID オフライン時に表示するメッセージ
 */
abstract class BaseCellViewModel(
    val clickLocker: ClickLocker,
    val isCheckOnline: Boolean = false,
    @StringRes val offlinePromptMsgResID: Int = 0
) {
    /** 当セルが表すモデル */
    abstract val model: Any

    /** 当セルを描画するRenderer */
    abstract val renderer: QKViewModelCellRenderer

    /** セル選択時の処理 */
    abstract fun performAction(activity: FragmentActivity)
}
