/*
 * Holds three composable values: the first two are set to existing composable singletons, and the
 * third draws an Icon described as "How to Use".
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AnkiCardSortingActivityLambdas {
    val lambda1: @Composable () -> Unit = ComposableSingletonsAnkiCardSortingActivityKtTitle

    val lambda2: @Composable () -> Unit = ComposableSingletonsAnkiCardSortingActivityKtBackIcon

    val lambda3: @Composable () -> Unit = {
        Icon(r.a_2.a(o.b_2.b_3.a), "How to Use")
    }
}
