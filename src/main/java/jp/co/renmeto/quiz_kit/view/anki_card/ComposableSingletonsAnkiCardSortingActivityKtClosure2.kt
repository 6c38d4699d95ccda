package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.material3.IconKt
import androidx.compose.runtime.g_2
import androidx.compose.runtime.i_2

import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAnkiCardSortingActivityKtClosure2 : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xB) == 2 && composer.r()) {
            composer.z()
        } else {
            if (i_2.G()) {
                i_2.S(
                    819802185,
                    changed,
                    -1,
                    "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardSortingActivityKt.lambda-2.<anonymous> (AnkiCardSortingActivity.kt:115)"
                )
            }
            IconKt.c(
                p.a_2.a(o.a_2.a),
                "Back",
                null,
                0L,
                composer,
                48,
                12
            )
            if (i_2.G()) {
                i_2.R()
            }
        }
    }
}
