/*
 * Asks for a review only after a cleared challenge. A missing result, or one that is not clear,
 * does nothing.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * クリアしたチャレンジの結果の後でレビューを頼む
 */
object ReviewRequestHelper {
    fun requestReview(activity: FragmentActivity, challenge: Challenge) {
        if (challenge.result?.isClear == true) ReviewService.requestReview(activity)
    }
}
