package com.example.leofindit

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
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
        LaunchedEffect(state.allPermissionsGranted) {
            if (!state.allPermissionsGranted) state.launchMultiplePermissionRequest()
        }
        val adapter = LocalContext.current.getSystemService(BluetoothManager::class.java)?.adapter
        return state.allPermissionsGranted && adapter?.isEnabled == true
    }
}
