/*
 * Drill type that opens the grid challenge activity in place of the list; all other behaviour
 * comes from DrillAppType.
 */
package jp.co.renmeto.quiz_kit.service.drill

import android.content.Context

import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeGridActivity

class GridDrillAppType : DrillAppType() {
    override fun isChallengedQuestionsEnabled(context: Context) = true
    override fun challengeListActivityClass(): Class<*> =
            DrillChallengeGridActivity::class.java
}
