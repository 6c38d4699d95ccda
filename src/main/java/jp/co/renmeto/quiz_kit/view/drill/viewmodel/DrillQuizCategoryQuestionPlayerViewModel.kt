/*
 * Backs the question player cell, which shows a fixed title and icon and, when tapped, runs an
 * action that is looked up by class name at run time. model returns the nullQuiz passed to the
 * constructor. The renderer needs no per-position data, so createView does all of the setup and
 * bind does nothing. performAction plays the selection sound first. It then loads the class by its
 * string name and invokes its static execute(Context, QuizCategory) with a null receiver. If the
 * class or method is absent, Class.forName or getMethod throws, and nothing here catches it.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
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
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

/**
 * 聞き流しセル用ViewModel
 *
 */
class DrillQuizCategoryQuestionPlayerViewModel(private val nullQuiz: Quiz,
                                               private val quizCategory: QuizCategory,
                                               clickLocker: ClickLocker
                                               ) : BaseCellViewModel(clickLocker) {

    // モデル
    override val model: Quiz
        get() = nullQuiz

    // セル表示用セルレンダラー
    override val renderer: QKViewModelCellRenderer
        get() = QuestionPlayerCellRenderer()

    // セル選択時処理
    override fun performAction(activity: FragmentActivity) {

        // サウンド再生
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())

        // 聞き流しアクションの実行
        Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction")
                .getMethod("execute", Context::class.java, QuizCategory::class.java)
                .invoke(null, activity, quizCategory)
    }

    // セルレンダラー
    private class QuestionPlayerCellRenderer : QKViewModelCellRenderer {

        /**
         * Left empty because createView already sets the title text, colours and images, and
         * nothing in this cell depends on position or viewModel.
         */
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {}

        /** セルView生成 */
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {

            // セルViewの定義をInflate
            val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

            // 背景画像
            view.findViewById<View>(R.id.qk_study_object_cell)
                    .setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)

            // セルアイテム画像
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
                    .setBackgroundResource(R.drawable.qk_challenge_list_question_player)

            // タイトル
            view.findViewById<TextView>(R.id.qk_study_object_cell_name).apply {
                // 色を変更
                setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))
                // 文字列をセット
                setText(R.string.qk_question_player_kikinagashi)
            }

            // No tag or ViewHolder is set on this view, because bind never needs to find the title
            // again.
            return view
        }
    }
}
