/*
 * Shows an info dialog and then the card sorting screen bound to a view model. The two flags are
 * state holders owned by the caller, so changes made here are seen wherever those holders are
 * read. The first-launch flag is also saved to preferences, which keeps the dialog from opening by
 * itself on later launches.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import services.AppServices
import storage.CardStateStore

internal class AnkiCardSortingActivityMainScreenBody(
    private val isFirstLaunchState: MutableState<Boolean>,
    private val showInfoDialogState: MutableState<Boolean>,
    private val preferences: SharedPreferences,
    private val context: Context,
) {

    @Composable
    operator fun invoke() {
        var isFirstLaunch by isFirstLaunchState
        var showInfoDialog by showInfoDialogState

        // The info dialog opens by itself on the first launch and on request afterwards
        if (isFirstLaunch || showInfoDialog) {
            InfoDialog(
                onDismissRequest = {
                    showInfoDialog = false
                    if (isFirstLaunch) {
                        // For example, on a fresh install the flag is true and the dialog shows.
                        // Dismissing it stores false and clears the state, so on the next launch
                        // the dialog opens only after the info button is tapped.
                        preferences.edit().putBoolean("isFirstLaunch", false).apply()
                        isFirstLaunch = false
                    }
                }
            )
        }

        // viewModel returns the instance already held by the current owner if there is one, so the
        // initializer runs once per owner. It gets the application context, not the screen's.
        val viewModel: AnkiCardSortingViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    AnkiCardSortingViewModel(
                        AppServices.ankiCardModel(),
                        CardStateStore(context.applicationContext)
                    )
                }
            }
        )
        ankiCardScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel
        )
    }
}
