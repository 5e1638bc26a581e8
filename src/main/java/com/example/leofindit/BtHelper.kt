/*
 * Decides whether a Bluetooth scan may start. rememberPermissions holds the grant state of the
 * scan and connect permissions. scanPreCheck is called with that state on every recomposition: it
 * keeps asking for the permissions through RequestWhileMissing and reports whether the adapter is
 * enabled as well. RequestWhileMissing is shared with the location check, so both prompts follow
 * the same retry on resume.
 */
package com.example.leofindit

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

object BtHelper {
    @Composable
    fun rememberPermissions(): MultiplePermissionsState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    )

    /** Asks for the permissions while they are missing; true once they are granted and Bluetooth is on. */
    @Composable
    fun scanPreCheck(state: MultiplePermissionsState): Boolean {
        RequestWhileMissing(state.allPermissionsGranted) { state.launchMultiplePermissionRequest() }
        // The adapter is read again on each recomposition. A missing BluetoothManager or adapter
        // gives null, which the == true test below treats as off.
        val adapter = LocalContext.current.getSystemService(BluetoothManager::class.java)?.adapter
        return state.allPermissionsGranted && adapter?.isEnabled == true
    }
}

/** Asks again on each resume while not granted, as a request made while another one shows is dropped. */
@Composable
internal fun RequestWhileMissing(granted: Boolean, request: () -> Unit) {
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // Keyed on both values, so the check runs again on any change of grant or lifecycle state. For
    // example, returning from the system dialog moves the state back to RESUMED, and the request
    // is made again if the permissions are still denied.
    LaunchedEffect(granted, lifecycleState) {
        if (!granted && lifecycleState == Lifecycle.State.RESUMED) request()
    }
}
