/*
 * Hosts the sorting screen by setting MainScreen as content once the base activity's onCreate has
 * run, passing this activity and banner flags.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import android.os.Bundle
import androidx.activity.compose.setContent
import jp.co.renmeto.quiz_kit.view.common.activity.BaseComposeActivity

class AnkiCardSortingActivity: BaseComposeActivity() {
    private val screenName = "anki_card_sorting"
    private val subtitle = ""
    /**
     * Always true, so MainScreen is told a banner exists; whether it shows comes from
     * screenState.showBanner.
     */
    protected fun hasBanner() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainScreen(
                activity = this,
                hasBanner = hasBanner(),
                showBanner = screenState.showBanner,
            )
        }
    }
}
