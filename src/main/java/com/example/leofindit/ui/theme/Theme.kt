/*
 * Defines the app's gold colours and wraps content in a light Material 3 scheme, with the dull
 * gold as primary and the bright gold as secondary.
 */
package com.example.leofindit.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val goldPrimary = Color(0xFFE9C16C)
val goldPrimaryDull = Color(0xFFA88A45)
val onSurface = Color(0xFF1C1B1F)

@Composable
fun LeoFindItTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = goldPrimaryDull, secondary = goldPrimary, onSurface = onSurface),
        content = content
    )
}
