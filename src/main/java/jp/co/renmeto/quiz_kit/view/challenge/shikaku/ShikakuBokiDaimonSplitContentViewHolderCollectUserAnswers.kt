/*
 * Suspend callable that waits for a DaimonHTMLMCQuestionDescriptionView to collect the user's
 * answers and then routes the Result to the view holder. On failure the holder shows an error. On
 * success it shows either the no-answers state or the answer list.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionDescriptionView
import kotlinx.coroutines.CoroutineScope

internal class ShikakuBokiDaimonSplitContentViewHolderCollectUserAnswers(
    private val descriptionView: DaimonHTMLMCQuestionDescriptionView,
    private val holder: ShikakuBokiDaimonSplitContentViewHolder,
    private val challenge: Challenge
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = descriptionView.collectUserAnswers()
        // Re-enabled before the result is inspected, so the button is usable again after both
        // success and failure.
        holder.doneButton.isEnabled = true
        if (!result.isSuccess) {
            holder.showCollectUserAnswersError()
        }
        // A failed Result gives null here, so after the error is shown no answer view is rendered.
        val userAnswers = result.getOrNull()
        if (userAnswers != null) {
            if (userAnswers.isEmpty()) {
                holder.showNoUserAnswers(challenge)
            } else {
                holder.showUserAnswers(challenge, userAnswers)
            }
        }
    }
}
