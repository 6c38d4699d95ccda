/*
 * Treats a list of ResultPromoter instances as one promoter: it can promote if any of them can,
 * and promote hands off only to the first able one in list order. An empty list can never promote.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

class CompositePromoter(private val promoters: List<ResultPromoter>) : ResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean {
        return promoters.any { it.canPromote(challengeActivity) }
    }

    override fun promote(challengeActivity: ChallengeActivity) {
        for (it in promoters) {
            if (it.canPromote(challengeActivity)) {
                it.promote(challengeActivity)
                break
            }
        }
    }

}
