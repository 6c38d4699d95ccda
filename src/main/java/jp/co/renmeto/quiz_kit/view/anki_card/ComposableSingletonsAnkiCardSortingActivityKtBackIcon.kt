/*
 * Draws the filled back-arrow icon, labelled "Back"; invoking the object like a function lets
 * callers use it as composable content.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAnkiCardSortingActivityKtBackIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.ArrowBack, "Back")
    }
}
