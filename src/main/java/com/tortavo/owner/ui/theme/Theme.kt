/*
 * Builds the app's dark Material 3 theme from the brand palette and a small typography set, and
 * hands both to MaterialTheme through one wrapper composable. Content inside the wrapper reads
 * colors and text styles from MaterialTheme, and any role or style not set here keeps the
 * darkColorScheme or Typography default.
 */
package com.tortavo.owner.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Roles not listed keep darkColorScheme defaults; the outline is the muted tone at 55% alpha, so
 * borders look softer than muted labels.
 */
private val DarkColors: ColorScheme = darkColorScheme(
    primary = TortavoPrimary,
    onPrimary = Color.White,
    primaryContainer = TortavoPrimaryDark,
    onPrimaryContainer = Color.White,
    secondary = TortavoPrimaryDark,
    onSecondary = Color.White,
    surface = TortavoCard,
    onSurface = Color.White,
    background = TortavoNavy,
    onBackground = Color.White,
    surfaceVariant = TortavoCard,
    onSurfaceVariant = TortavoMuted,
    outline = TortavoMuted.copy(alpha = 0.55f),
    error = TortavoRed
)

/**
 * Each style fixes its own color, so text is white whatever surface it sits on, and labelSmall is
 * muted; the five styles not listed keep the Typography defaults.
 */
val TortavoTypography = Typography(
    titleLarge = TextStyle(color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold),
    titleMedium = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    bodyLarge = TextStyle(color = Color.White, fontSize = 16.sp),
    bodyMedium = TextStyle(color = Color.White, fontSize = 14.sp),
    labelSmall = TextStyle(color = TortavoMuted, fontSize = 12.sp)
)

/**
 * It takes no light or dark flag, so it applies DarkColors whatever the system setting.
 */
@Composable
fun TortavoOwnerTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = DarkColors,
        typography = TortavoTypography,
        content = content
    )
}
