/*
 * Builds the details screen for one device address. The device comes from the live scan list first
 * and otherwise from the view model's lastKnown lookup; with neither, only the out-of-range view
 * appears. State for the segment choice, the ignore flag and the nickname dialog is remembered
 * here. It is passed, with a website intent and the formatted last-seen time, to
 * TrackerDetailsItemContent inside a single LazyColumn item.
 */
package com.example.leofindit.composables.trackerDetails

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.model.BtleDevice
import com.example.leofindit.ui.theme.LeoFindItTheme
import com.example.leofindit.viewModels.BtleViewModel

import java.text.DateFormat
import java.util.Date

/** Not heard for this long, a device shows "No Connection". */
private const val REACHABLE_MILLIS = 30_000

/**
 * The "Tracker Details/{address}" screen: the device as listed, or as last heard once it is no
 * longer listed.
 */
@Composable
fun TrackerDetails(navController: NavController?, viewModel: BtleViewModel, address: String) {
    val devices by viewModel.scannedDevices.collectAsState()
    val listed = devices.find { it.deviceAddress == address }
    // A listed device takes priority over lastKnown, so a device still in the scan list shows its
    // current values.
    val device = listed ?: viewModel.lastKnown(address)
    if (device == null) {
        OutOfRange(navController)
        return
    }
    val context = LocalContext.current
    // Keyed on the device's stored index, so a new value from the view model replaces the local
    // state. Between such changes, the controls update this state directly.
    val selectedIndex = remember(device.selectedIndex) { mutableIntStateOf(device.selectedIndex) }
    // The safe flag is keyed the same way, on the device's isSafe.
    val ignoreTracker = remember(device.isSafe) { mutableStateOf(device.isSafe) }
    val showDialog = remember { mutableStateOf(false) }
    val site = if (device.deviceManufacturer == "Unknown") "https://www.bluetooth.com"
    else "https://www.${device.deviceManufacturer.lowercase()}.com"
    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(site))
    LazyColumn {
        item {
            // A device counts as unreachable if it is not in the live list, or if it is listed but
            // was last seen more than 30 s ago. For example, a lastSeen 40,000 ms before now gives
            // true, and 20,000 ms gives false. lastSeen is treated as epoch milliseconds both here
            // and in the time formatting.
            TrackerDetailsItemContent(
                navController = navController,
                device = device,
                notCurrentlyReachable = listed == null || System.currentTimeMillis() - device.lastSeen > REACHABLE_MILLIS,
                formattedTime = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(Date(device.lastSeen)),
                selectedIndex = selectedIndex,
                viewModel = viewModel,
                address = address,
                ignoreTracker = ignoreTracker,
                clipboardManager = LocalClipboardManager.current,
                context = context,
                showDialog = showDialog,
                webIntent = webIntent
            )
        }
    }
    if (showDialog.value) {
        // Remembered only while the dialog is shown, so each time it opens the field starts empty.
        var nickname by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            title = { Text("Create Nickname") },
            text = { TextField(value = nickname, onValueChange = { nickname = it }, label = { Text("Nickname") }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.setNickname(address, nickname)
                    showDialog.value = false
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { showDialog.value = false }) { Text("Cancel") } }
        )
    }
}

/**
 * Fallback view shared with PrecisionFinding. Its back button pops one entry and does nothing when
 * navController is null.
 */
@Composable
internal fun OutOfRange(navController: NavController?) {
    Column(modifier = Modifier.padding(16.dp)) {
        Spacer(modifier = Modifier.size(40.dp))
        IconButton(onClick = { navController?.popBackStack() }) { ArrowBack() }
        Text("Device is out of range", style = MaterialTheme.typography.headlineSmall)
    }
}

@Preview(showBackground = true)
@Composable
fun TrackerDetailsPreview() {
    // Built from a sample device with no view model. TrackerDetailsPreviewItemContent returns the
    // content as a value, which is then invoked inside the LazyColumn item.
    val content = TrackerDetailsPreviewItemContent(
        device = BtleDevice("AA:BB:CC:DD:EE:FF", advertisedName = "AirTag", deviceManufacturer = "Apple"),
        notCurrentlyReachable = true,
        formattedTime = "12:00:00",
        selectedIndex = remember { mutableIntStateOf(1) },
        clipboardManager = LocalClipboardManager.current,
        context = LocalContext.current,
        webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.apple.com"))
    )
    LeoFindItTheme {
        LazyColumn {
            item { with(content) { invoke() } }
        }
    }
}
