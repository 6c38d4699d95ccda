package jp.co.renmeto.quiz_kit.view.anki_card

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function3

internal class AnkiCardSortingActivityMainScreenClosure1x3(
    private val isFirstLaunchDelegate: MutableState<Boolean>,
    private val showInfoDialogDelegate: MutableState<Boolean>,
    private val preferences: SharedPreferences,
    private val context: Context
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if (dirty and 0xe == 0) {
            dirty =
                dirty or if (composer.changed(innerPadding)) 0x4 else 0x2
        }
        if (dirty and 0x5b != 0x12 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -71880745, dirty, -1,
                    "jp.co.renmeto.quiz_kit.view.anki_card.MainScreen.<anonymous>.<anonymous> (AnkiCardSortingActivity.kt:136)"
                )
            }
            SurfaceKt.Surface(
                modifier = SizeKt.f(PaddingKt.padding(Modifier.Companion, innerPadding), 0.0f, 1, null),
                shape = null,
                color = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).a(),
                contentColor = 0L,
                tonalElevation = 0.0f,
                shadowElevation = 0.0f,
                border = null,
                content = ComposableLambdaKt.composableLambda(
                    composer, 1217772764, true,
                    AnkiCardSortingActivityMainScreenClosure1x3x1(
                        isFirstLaunchDelegate,
                        showInfoDialogDelegate,
                        preferences,
                        context
                    )
                ),
                composer, 12582912, 122
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
