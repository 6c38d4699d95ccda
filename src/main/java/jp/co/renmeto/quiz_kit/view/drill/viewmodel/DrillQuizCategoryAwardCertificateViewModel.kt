/*
 * Backs a special list cell that shows an award certificate and opens it when tapped. The cell
 * renderer inflates the shared text-and-image cell layout and sets its background, icon and title
 * colour once in createView. bind then fills the title from awardCertificate, reaching the
 * TextView through a ViewHolder kept in the view tag. performAction plays the selection sound and
 * passes awardCertificate and clickLocker to AwardCertificateLauncher.launchWithConfirm. The
 * renderer getter builds a new AwardCertificateCellRenderer on every access.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import navigation.AwardCertificateLauncher
import services.AppServices

/**
 * 特別問題セル（賞状）用ViewModel
 *
 */
class DrillQuizCategoryAwardCertificateViewModel(quizCategory: QuizCategory,
                                                 private val awardCertificate: AwardCertificate,
                                                 clickLocker: ClickLocker)
    : BaseCellViewModel(clickLocker) {

    // セル表示用セルレンダラー
    override val renderer: QKViewModelCellRenderer
        get() = AwardCertificateCellRenderer(awardCertificate)

    // quiz定義（セル表示上未使用）
    private val quiz: VirtualTextImageQuiz = VirtualTextImageQuiz(quizCategory, "", 0)
    /**
     * Returns the VirtualTextImageQuiz built once at construction from quizCategory; the renderer
     * never reads it, so the cell's appearance depends only on awardCertificate.
     */
    override val model: VirtualTextImageQuiz
        get() = quiz

    // セル選択時処理
    @Suppress("DEPRECATION")
    override fun performAction(activity: FragmentActivity) {

        // サウンド再生
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectQuizResID())

        // 賞状表示
        AwardCertificateLauncher.launchWithConfirm(
                activity, awardCertificate, false, true, false, clickLocker)
    }

    // セルレンダラー
    private class AwardCertificateCellRenderer(private val awardCertificate: AwardCertificate
    ) : QKViewModelCellRenderer {

        /**
         * Keeps the title TextView so bind can reach it without another findViewById; the field is
         * nullable because findViewById returns null when the layout lacks the id, and both uses
         * go through safe calls.
         */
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
            // bind relies on this tag: it casts the tag back to this private ViewHolder type, so
            // bind must only receive views made by this createView, or the cast throws
            // ClassCastException.
            view.tag = viewHolder

            // 背景画像
            view.findViewById<View>(R.id.qk_study_object_cell).setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)

            // セルアイテム画像（賞状）
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image).setBackgroundResource(R.drawable.qk_challenge_list_award_certificate)

            // 色を変更
            viewHolder.titleView?.setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))

            return view
        }

        /** セルView更新 */
        override fun bind(view: View, viewModel: BaseCellViewModel, position: Int) {
            val viewHolder = view.tag as ViewHolder
            viewHolder.titleView?.text = awardCertificate.getCellTitleMessage(view.context)
        }
    }
}
