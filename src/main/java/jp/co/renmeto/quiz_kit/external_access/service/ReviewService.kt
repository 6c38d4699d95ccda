/*
 * Forwards review requests to the application's external collaborator and ignores the result
 * passed to the completion callback.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * 端末内評価ダイアログでレビューを頼む (実際に出すかどうかは Play の割り当てが決める)
 */
object ReviewService {
    fun requestReview(activity: FragmentActivity) {
        QuizApplication.getInstance().externalCollaborator.openInAppReviewDialog(activity) {}
    }
}
