/*
 * Backs the bookmarks cell in the drill list and picks what a tap does from the current bookmark
 * count. With zero bookmarked questions, performAction shows a non-cancelable alert whose OK
 * handler releases clickLocker. Otherwise it builds a quiz from bookmarks and starts it through
 * QuizChallengeLauncher.startDelayed, and clickLocker is not touched on that path. The renderer
 * sets up the shared cell layout once and shows bookmarks.name in bind, reaching the title through
 * a ViewHolder stored in the view tag. The renderer getter builds a new BookmarksCellRenderer on
 * each access, using whatever bookmarks holds at that moment.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import navigation.QuizChallengeLauncher
import services.AppServices

/**
 * ブックマークセル用ViewModel
 *
 */
class DrillQuizCategoryBookmarksViewModel(override val model: Quiz,
                                          private var bookmarks: QuizCategoryBookmarks,
                                          clickLocker: ClickLocker
) : BaseCellViewModel(clickLocker) {

    // セル表示用セルレンダラー
    override val renderer: QKViewModelCellRenderer
        get() = BookmarksCellRenderer(bookmarks)

    // セル選択時処理
    @Suppress("DEPRECATION")
    override fun performAction(activity: FragmentActivity) {

        // サウンド再生
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())

        // ブックマーク問題がない場合
        if (bookmarks.questionsCount == 0) {
            // アラート表示
            AlertDialog.Builder(activity).run {
                setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                setPositiveButton(activity.getString(R.string.qk_ok), this@DrillQuizCategoryBookmarksViewModel::onNoBookmarksConfirmed)
                // With cancel turned off, the back key cannot close the alert either, so the user
                // can only leave it through OK, and that path always reaches
                // onNoBookmarksConfirmed and its clickLocker.unlock call.
                setCancelable(false)  // ダイアログの外をタップしても閉じないように
                show()
            }
        } else {
            // ブックマーク問題
            QuizChallengeLauncher.startDelayed(activity, bookmarks.createQuiz(activity))
        }
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference to setPositiveButton; both arguments are ignored, and its only effect is releasing
     * clickLocker.
     */
    private fun onNoBookmarksConfirmed(@Suppress("UNUSED_PARAMETER") di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        clickLocker.unlock()
    }

    // セルレンダラー
    private class BookmarksCellRenderer(private val bookmarks: QuizCategoryBookmarks
    ) : QKViewModelCellRenderer {

        private class ViewHolder {
            var titleView: TextView? = null
        }

        /** セルView生成 */
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {

            // セルViewの定義をInflate
            val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

            val viewHolder = ViewHolder()
            // タイトル
            viewHolder.titleView = view.findViewById(R.id.qk_study_object_cell_name)
            view.tag = viewHolder

            // 背景画像
            view.findViewById<View>(R.id.qk_study_object_cell).setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)

            // セルアイテム画像
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image).setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz)

            // 色を変更
            viewHolder.titleView?.setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))

            return view
        }

        /** セルView更新 */
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            // Casts the tag set in createView; a view built by any other renderer would throw
            // ClassCastException here.
            val viewHolder = view.tag as ViewHolder
            viewHolder.titleView?.text = bookmarks.name
        }
    }
}
