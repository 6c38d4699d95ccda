/*
 * Outcome of a review dialog request: success, or an error with its code.
 */
package review

/**
 * 端末内評価ダイアログを開くリクエストの結果
 */
sealed class InAppReviewResult {
    object ReviewDialogSuccess : InAppReviewResult()
    data class ReviewDialogError(val errorCode: Int) : InAppReviewResult()
}
