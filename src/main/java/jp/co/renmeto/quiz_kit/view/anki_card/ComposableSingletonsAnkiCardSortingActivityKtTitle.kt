/*
 * When the object is invoked, it shows the anki card screen's fixed title text.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAnkiCardSortingActivityKtTitle {
    @Composable
    operator fun invoke() {
        Text("暗記カード")
    }
}
