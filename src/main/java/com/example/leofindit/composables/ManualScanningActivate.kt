/*
 * Renders the fixed prompt that replaces the device list while a scan cannot run: a title and a
 * line of explanation, centered in a padded column. It has no state and no callbacks, so it goes
 * away only when the caller stops showing it.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Shown instead of the list while Bluetooth or location is off or not allowed. */
@Composable
fun ManualScanningActivate() {
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Turn on Bluetooth and Location", style = MaterialTheme.typography.titleMedium)
        // Center alignment keeps the wrapped body lines under the centered title.
        Text(
            text = "Allow the Bluetooth and location permissions so that trackers nearby can be found.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
