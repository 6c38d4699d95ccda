package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AnkiCardSortingActivityLambdas {
    val lambda1: @Composable () -> Unit = ComposableSingletonsAnkiCardSortingActivityKtClosure

    val lambda2: @Composable () -> Unit = ComposableSingletonsAnkiCardSortingActivityKtClosure2

    val lambda3: @Composable () -> Unit = {
        Icon(r.a_2.a(o.b_2.b_3.a), "How to Use")
    }
}
