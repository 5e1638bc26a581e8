/*
 * Renders one scanned device as a clickable card: a signal-bars icon, then the device's name above
 * its type. A tap builds the "Tracker Details/{address}" route from the device address and
 * navigates to it. The details screen then looks the device up again by that address in the shared
 * view model.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.R
import com.example.leofindit.model.BtleDevice

/** One listed device; a tap opens its details. */
@Composable
fun ManualScanningItem(
    scannedDevice: BtleDevice,
    navController: NavController?
) {
    // With a null navController the safe call skips navigation, so the card still renders but taps
    // do nothing.
    Card(
        onClick = { navController?.navigate("Tracker Details/${scannedDevice.deviceAddress}") },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same one-bar drawable is drawn for every device. Color.Unspecified keeps the
            // drawable's own colors instead of tinting it.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.baseline_signal_cellular_alt_1_bar_24),
                contentDescription = "Signal Strength",
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified
            )
            Column {
                Text(text = scannedDevice.deviceName, style = MaterialTheme.typography.titleMedium)
                Text(text = scannedDevice.deviceType, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
