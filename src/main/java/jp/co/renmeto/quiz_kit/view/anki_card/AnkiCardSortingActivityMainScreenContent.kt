/*
 * Wraps the sorting screen in a full-size background Surface inset by the given padding, and
 * passes its four constructor values unchanged to AnkiCardSortingActivityMainScreenBody, which it
 * builds and calls inside.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class AnkiCardSortingActivityMainScreenContent(
    private val isFirstLaunchDelegate: MutableState<Boolean>,
    private val showInfoDialogDelegate: MutableState<Boolean>,
    private val preferences: SharedPreferences,
    private val context: Context
) {
    /**
     * operator invoke lets callers use an instance like a composable function, as
     * content(innerPadding).
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding comes before fillMaxSize, so the background covers only the area inside
        // innerPadding.
        Surface(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Built afresh on each recomposition; the same MutableState objects are shared, so
            // flag changes made in the body are seen by the owner.
            AnkiCardSortingActivityMainScreenBody(
                isFirstLaunchDelegate,
                showInfoDialogDelegate,
                preferences,
                context
            )()
        }
    }
}
