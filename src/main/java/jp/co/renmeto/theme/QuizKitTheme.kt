/*
 * Supplies the app's Material 3 colour scheme to Compose content. QuizKitTheme chooses between two
 * schemes on each composition from isSystemInDarkTheme, so a system dark-mode switch swaps the
 * whole palette. Both schemes are built once as private top-level values from the numbered
 * ThemeColors getters, and each Long passes through color() before it reaches lightColorScheme or
 * darkColorScheme. Slot n (1–35) and slot n + 35 feed the same role, the first for light and the
 * second for dark.
 */
package jp.co.renmeto.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * アプリの Compose テーマ: [ThemeColors] の配色 (1〜35: ライト, 36〜70: ダーク)
 */
@Composable
fun QuizKitTheme(content: @Composable () -> Unit) {
    // Only colorScheme is set, so typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) DarkColors else LightColors,
        content = content
    )
}

/**
 * The ULong constructor takes the bits as they are, so each slot must already hold a packed
 * Compose Color value (for an sRGB colour the ARGB word sits in the upper 32 bits); reading the
 * number as 0xAARRGGBB is what Color(Long) does, not this.
 */
private fun color(value: Long): Color = Color(value.toULong())

/**
 * Each role is passed by name to its own slot, so the slot numbers decide the colours, not the
 * argument order: primary uses slot 01 and onPrimary uses slot 02. Any parameter not passed here
 * keeps lightColorScheme's default.
 */
private val LightColors = lightColorScheme(
    primary = color(ThemeColors.getColorSlot01()),
    onPrimary = color(ThemeColors.getColorSlot02()),
    primaryContainer = color(ThemeColors.getColorSlot03()),
    onPrimaryContainer = color(ThemeColors.getColorSlot04()),
    secondary = color(ThemeColors.getColorSlot05()),
    onSecondary = color(ThemeColors.getColorSlot06()),
    secondaryContainer = color(ThemeColors.getColorSlot07()),
    onSecondaryContainer = color(ThemeColors.getColorSlot08()),
    tertiary = color(ThemeColors.getColorSlot09()),
    onTertiary = color(ThemeColors.getColorSlot10()),
    tertiaryContainer = color(ThemeColors.getColorSlot11()),
    onTertiaryContainer = color(ThemeColors.getColorSlot12()),
    error = color(ThemeColors.getColorSlot13()),
    onError = color(ThemeColors.getColorSlot14()),
    errorContainer = color(ThemeColors.getColorSlot15()),
    onErrorContainer = color(ThemeColors.getColorSlot16()),
    background = color(ThemeColors.getColorSlot17()),
    onBackground = color(ThemeColors.getColorSlot18()),
    surface = color(ThemeColors.getColorSlot19()),
    onSurface = color(ThemeColors.getColorSlot20()),
    surfaceVariant = color(ThemeColors.getColorSlot21()),
    onSurfaceVariant = color(ThemeColors.getColorSlot22()),
    outline = color(ThemeColors.getColorSlot23()),
    outlineVariant = color(ThemeColors.getColorSlot24()),
    scrim = color(ThemeColors.getColorSlot25()),
    inverseSurface = color(ThemeColors.getColorSlot26()),
    inverseOnSurface = color(ThemeColors.getColorSlot27()),
    inversePrimary = color(ThemeColors.getColorSlot28()),
    surfaceDim = color(ThemeColors.getColorSlot29()),
    surfaceBright = color(ThemeColors.getColorSlot30()),
    surfaceContainerLowest = color(ThemeColors.getColorSlot31()),
    surfaceContainerLow = color(ThemeColors.getColorSlot32()),
    surfaceContainer = color(ThemeColors.getColorSlot33()),
    surfaceContainerHigh = color(ThemeColors.getColorSlot34()),
    surfaceContainerHighest = color(ThemeColors.getColorSlot35()),
)

/**
 * Mirrors LightColors role for role with an offset of 35: primary uses slot 36 where the light
 * scheme uses 01, and surfaceContainerHighest uses 70 where the light scheme uses 35.
 */
private val DarkColors = darkColorScheme(
    primary = color(ThemeColors.getColorSlot36()),
    onPrimary = color(ThemeColors.getColorSlot37()),
    primaryContainer = color(ThemeColors.getColorSlot38()),
    onPrimaryContainer = color(ThemeColors.getColorSlot39()),
    secondary = color(ThemeColors.getColorSlot40()),
    onSecondary = color(ThemeColors.getColorSlot41()),
    secondaryContainer = color(ThemeColors.getColorSlot42()),
    onSecondaryContainer = color(ThemeColors.getColorSlot43()),
    tertiary = color(ThemeColors.getColorSlot44()),
    onTertiary = color(ThemeColors.getColorSlot45()),
    tertiaryContainer = color(ThemeColors.getColorSlot46()),
    onTertiaryContainer = color(ThemeColors.getColorSlot47()),
    error = color(ThemeColors.getColorSlot48()),
    onError = color(ThemeColors.getColorSlot49()),
    errorContainer = color(ThemeColors.getColorSlot50()),
    onErrorContainer = color(ThemeColors.getColorSlot51()),
    background = color(ThemeColors.getColorSlot52()),
    onBackground = color(ThemeColors.getColorSlot53()),
    surface = color(ThemeColors.getColorSlot54()),
    onSurface = color(ThemeColors.getColorSlot55()),
    surfaceVariant = color(ThemeColors.getColorSlot56()),
    onSurfaceVariant = color(ThemeColors.getColorSlot57()),
    outline = color(ThemeColors.getColorSlot58()),
    outlineVariant = color(ThemeColors.getColorSlot59()),
    scrim = color(ThemeColors.getColorSlot60()),
    inverseSurface = color(ThemeColors.getColorSlot61()),
    inverseOnSurface = color(ThemeColors.getColorSlot62()),
    inversePrimary = color(ThemeColors.getColorSlot63()),
    surfaceDim = color(ThemeColors.getColorSlot64()),
    surfaceBright = color(ThemeColors.getColorSlot65()),
    surfaceContainerLowest = color(ThemeColors.getColorSlot66()),
    surfaceContainerLow = color(ThemeColors.getColorSlot67()),
    surfaceContainer = color(ThemeColors.getColorSlot68()),
    surfaceContainerHigh = color(ThemeColors.getColorSlot69()),
    surfaceContainerHighest = color(ThemeColors.getColorSlot70()),
)
