/*
 * Builds the card sorting screen's frame: a top bar, a footer banner, and a content area. The back
 * arrow finishes the passed activity. The info button only sets a shared dialog flag to true. Both
 * state holders, the preferences and the context are handed to
 * AnkiCardSortingActivityMainScreenContent, and its result is applied to the scaffold's inner
 * padding.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import android.app.Activity
import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.theme.QuizKitTheme
import jp.co.renmeto.quiz_kit.view.common.activity.FooterView
import services.AppServices

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(activity: Activity, hasBanner: Boolean, showBanner: Boolean) {
    val context = LocalContext.current
    // The preferences file and the key read below share one name. The key defaults to true, so a
    // fresh install with nothing stored counts as a first launch.
    val sharedPreferences = context.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE)
    // remember reads the stored flag only when this composable first enters composition. Later
    // writes to the preference do not update this state, so whoever writes the preference must
    // also set this value.
    val isFirstLaunchState = remember { mutableStateOf(sharedPreferences.getBoolean("isFirstLaunch", true)) }
    // Starts closed. Here only the top bar's info action changes it; it is up to the receiver of
    // this holder to set it back to false.
    val showInfoDialogState = remember { mutableStateOf(false) }

    QuizKitTheme {
        // The bar color comes from colorPrimary, resolved against the activity, and the title and
        // icons are white. The footer gets the banner flags unchanged, plus the footer ad spot
        // from the app-wide ad config.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.anki_card_activity_title)) },
                    navigationIcon = {
                        IconButton(
                            onClick = { activity.finish() },
                            content = {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        )
                    },
                    actions = {
                        IconButton(
                            onClick = { showInfoDialogState.value = true },
                            content = {
                                Icon(
                                    imageVector = Icons.Filled.Info, contentDescription = null)
                            }
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color(
                            ContextCompat.getColor(
                                activity,
                                R.color.colorPrimary
                            )
                        ),
                        navigationIconContentColor = Color.White,
                        titleContentColor = Color.White,
                        actionIconContentColor = Color.White
                    )
                )
            },
            bottomBar = {
                FooterView(
                    AppServices.adConfig().footerBannerAdSpot,
                    hasBanner,
                    showBanner,
                )
            },
            content = { innerPadding -> AnkiCardSortingActivityMainScreenContent(
                isFirstLaunchState,
                showInfoDialogState,
                sharedPreferences,
                context
            )(innerPadding) }
        )
    }
}
