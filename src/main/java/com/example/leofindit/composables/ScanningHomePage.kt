/*
 * Renders the manual scanning screen as a single lazy list. Device and scan-state values come from
 * the view model's flows, and Bluetooth and location readiness come from helper pre-checks. The
 * header is always first. Below it comes an enable prompt, a placeholder while scanning with no
 * results, or device rows followed by an end marker. Pausing the lifecycle stops the scan.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavController

import com.example.leofindit.BtHelper
import com.example.leofindit.LocationHelper
import com.example.leofindit.ui.theme.LeoFindItTheme
import com.example.leofindit.viewModels.BtleViewModel

@Composable
fun ManualScanning(
    navController: NavController? = null,
    viewModel : BtleViewModel
) {
    // Stop Scanning when app is closed
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE ) {
        // This runs on every ON_PAUSE, so a scan started on this screen does not keep running
        // after the screen leaves the foreground.
        viewModel.stopScanning()
    }

    // Check if bluetooth and is turned on
    val btPermissionsState = BtHelper.rememberPermissions()
    // This result gates both the header and which list body is shown below.
    val isBluetoothOn = BtHelper.scanPreCheck(btPermissionsState)

    // Check that location is turned on
    val locationPermissionState = LocationHelper.rememberLocationPermissionState()
    val isLocationOn = LocationHelper.scanPreCheck(locationPermissionState)

    //Devices list
    val devices by viewModel.scannedDevices.collectAsState(emptyList())
    val isScanning by viewModel.isScanning.collectAsState(false)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        item {
            ManualScanningHeader(
                navController = navController,
                isLocationOn = isLocationOn,
                isBluetoothOn = isBluetoothOn,
                viewModel = viewModel,
                isScanning = isScanning
            )
        }

        if (isBluetoothOn && isLocationOn) {
            // Show empty placeholder only when still loading and no devices yet
            if (isScanning && devices.isEmpty()) {
                item{
                    ManualScanningEmpty(
                        navController = navController,
                        devices = devices
                    )
                }
            } else {
                // If scanning has stopped with no devices, this adds no rows and only the end
                // marker follows the header. With three devices it adds three rows, then the
                // marker.
                itemsIndexed(
                    items= devices,
                ){
                    // The index is ignored, and each row gets only its device.
                    _, device ->
                        ManualScanningItem(
                            scannedDevice = device,
                            navController = navController
                        )
                }

                item {
                    ManualScanningEnd()
                }

            }
        } else {
            // If either service is off, the prompt replaces the whole list body, even when devices
            // were collected earlier.
            item {
                ManualScanningActivate()
            }
        }
    }

}

/**
 * Previews only the end marker, because ManualScanning needs a BtleViewModel argument.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ManualScanningPreview() {
    LeoFindItTheme {
        ManualScanningEnd()
    }

}
