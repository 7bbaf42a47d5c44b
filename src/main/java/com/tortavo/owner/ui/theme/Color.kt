package com.tortavo.owner.ui.theme

import androidx.compose.ui.graphics.Color

val TortavoPrimary = Color(0xFFFF5722)
val TortavoPrimaryDark = Color(0xFFCC451B)
/**
 * Alias of TortavoPrimary, so changing the primary value also recolors every orange use.
 */
val TortavoOrange = TortavoPrimary
val TortavoOrangeDark = TortavoPrimaryDark
val TortavoNavy = Color(0xFF0F172A)
val TortavoMuted = Color(0xFF94A3B8)
val TortavoGreen = Color(0xFF2E7D32)
val TortavoRed = Color(0xFFD32F2F)
val TortavoBackground = Color(0xFF0F172A)
val TortavoCard = Color(0xFF1E293B)
