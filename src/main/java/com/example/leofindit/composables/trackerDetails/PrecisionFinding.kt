/*
 * Shows one device, found by address in the view model's live scan list and redrawn whenever that
 * list emits. The screen has a back button, the device name, the scanning animation with its
 * background and the current signal strength in dBm. If the address is not in the list, the shared
 * out-of-range view is shown instead. So the screen switches to that view as soon as a new list no
 * longer has the device.
 */
package com.example.leofindit.composables.trackerDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.composables.ScanningAnimation
import com.example.leofindit.viewModels.BtleViewModel

/** The "Precision Finding/{address}" screen: the live signal strength of one device. */
@Composable
fun PrecisionFinding(navController: NavController?, viewModel: BtleViewModel, address: String) {
    val devices by viewModel.scannedDevices.collectAsState()
    // return OutOfRange(...) both draws the fallback and leaves the function, because OutOfRange
    // returns Unit. The column below is then not composed.
    val device = devices.find { it.deviceAddress == address } ?: return OutOfRange(navController)
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(40.dp))
        // align(Alignment.Start) overrides the column's centering for the back button only.
        IconButton(onClick = { navController?.popBackStack() }, modifier = Modifier.align(Alignment.Start)) { ArrowBack() }
        Text(device.deviceName, style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold))
        ScanningAnimation(size = 250f, withBackground = true)
        Text("Signal strength: ${device.signalStrength} dBm", style = MaterialTheme.typography.titleLarge)
    }
}
