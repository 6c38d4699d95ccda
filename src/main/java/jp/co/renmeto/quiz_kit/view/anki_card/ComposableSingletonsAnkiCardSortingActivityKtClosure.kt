package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.TextKt
import androidx.compose.runtime.g_2
import androidx.compose.runtime.i_2

import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAnkiCardSortingActivityKtClosure : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xB) == 2 && composer.r()) {
            composer.z()
        } else {
            if (i_2.G()) {
                i_2.S(
                    208214600,
                    changed,
                    -1,
                    "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardSortingActivityKt.lambda-1.<anonymous> (AnkiCardSortingActivity.kt:112)"
                )
            }
            TextKt.c(
                "暗記カード", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 6, 0, 131070
            )
            if (i_2.G()) {
                i_2.R()
            }
        }
    }
}
