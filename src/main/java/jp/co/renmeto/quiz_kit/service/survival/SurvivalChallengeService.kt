/*
 * Supplies the result screen settings and the saving step for a survival challenge. The score and
 * the sub score each build a SurvivalRanking from the challenge status and read the point, the
 * correct count and the ranking name from it. The buttons are fixed: top, retry and a retry ad,
 * with no next button. Saving runs once per finished challenge and writes the category's survival
 * record through a card repository.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import storage.AnkiCardRepository
import storage.CardStateStore

class SurvivalChallengeService(var mChallenge: SurvivalChallenge) : ChallengeService {
    override val challenge: Challenge get() = mChallenge

    override val pauseTitleResID: Int get() = R.string.qk_challenge_pause
    override val pauseMessageResID: Int get() = R.string.qk_challenge_give_up_message
    override val pauseActionResID: Int get() = R.string.qk_challenge_give_up
    override fun hasGotoTopButton(): Boolean { return true }
    override fun hasRetryButton(): Boolean { return true }
    override fun hasRetryAd(): Boolean { return true }
    override fun hasNextButton(): Boolean { return false }
    /**
     * The correct count is formatted into the qk_challenge_survival_num_of_correct_answers string,
     * and the ranking name follows in red.
     */
    override fun getSubScoreHTML(context: Context): String {
        val ranking = SurvivalRanking(mChallenge.status)
        return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>",
            String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), ranking.maruCount),
            ranking.name
        )
    }

    override val challengeResultTitleResID: Int get() = R.string.qk_challenge_survival_wrong_questions
    override val challengeResultImageResID: Int get() = 0
    override fun hasSubScore(): Boolean {
        return true
    }
    override fun getScoreHTML(context: Context): String {
        // The point is shown small, and the unit string is shown four levels smaller again.
        val ranking = SurvivalRanking(mChallenge.status)
        return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
            ranking.point,
            context.getString(R.string.qk_challenge_survival_point)
        )
    }
    override fun submitScore(context: Context) {
    }

    override val cannotChallengeMessageResID: Int get() {
        return 0
    }
    override fun save(context: Context) {
        // This runs only once a result exists, and only the first time; the flag blocks repeat
        // writes on later save calls.
        if (mChallenge.result != null && !mChangedStatusSaved) {
            mChangedStatusSaved = true
            saveRanking(context)
        }
    }
    /**
     * The repository defaults to a CardStateStore for the context, and the category's survival
     * value is stored under the category id.
     */
    private fun saveRanking(context: Context, service: AnkiCardRepository = CardStateStore(context)) {
        val category = mChallenge.quizCategory
        service.saveSurvival(category.survival, category.id)
    }
    /**
     * Stays true after the first save and is never reset here.
     */
    var mChangedStatusSaved = false
}
