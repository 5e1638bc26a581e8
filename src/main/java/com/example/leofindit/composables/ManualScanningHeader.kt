/*
 * Builds the top of the manual scan screen: a spacer, then a row with the bold title taking all
 * spare width and two icon buttons that call into the shared BtleViewModel. The caller passes the
 * Bluetooth, location and scanning flags on each recomposition. The icons receive the scanning
 * flag as a State.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.viewModels.BtleViewModel

/**
 * The title and the scan controls: play starts a scan while Bluetooth and location are on, stop
 * stops it.
 */
@Composable
fun ManualScanningHeader(
    navController: NavController?,
    isLocationOn: Boolean,
    isBluetoothOn: Boolean,
    viewModel: BtleViewModel,
    isScanning: Boolean
) {
    // rememberUpdatedState keeps one State object and replaces its value with isScanning on every
    // recomposition. The icons keep a stable reference but always read the current flag.
    val scanning = rememberUpdatedState(isScanning)
    Spacer(modifier = Modifier.size(40.dp))
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Manual Scan",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
        )
        // A tap while either flag is false is ignored instead of starting a scan. When both are
        // on, the scan starts with a null argument.
        IconButton(
            onClick = { if (isBluetoothOn && isLocationOn) viewModel.startScanning(null) },
            modifier = Modifier.semantics { contentDescription = "Start Scan" }
        ) {
            ManualScanningPlayIcon(isBluetoothOn, isLocationOn, scanning)
        }
        IconButton(
            onClick = { viewModel.stopScanning() },
            modifier = Modifier.semantics { contentDescription = "Stop Scan" }
        ) {
            ManualScanningStopIcon(scanning)
        }
    }
}
