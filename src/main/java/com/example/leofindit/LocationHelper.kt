/*
 * Does for fine location what BtHelper does for Bluetooth. The remembered permission state is
 * passed to scanPreCheck, which retries the request through the shared RequestWhileMissing. It
 * returns true only when the permission is granted and the system location setting is enabled.
 */
package com.example.leofindit

import android.Manifest
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

object LocationHelper {
    @Composable
    fun rememberLocationPermissionState(): PermissionState =
        rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)

    /** Asks for the permission while it is missing; true once it is granted and location is on. */
    @Composable
    fun scanPreCheck(state: PermissionState): Boolean {
        RequestWhileMissing(state.status.isGranted) { state.launchPermissionRequest() }
        val locationManager = LocalContext.current.getSystemService(LocationManager::class.java)
        // A null LocationManager counts as location being off.
        return state.status.isGranted && locationManager?.isLocationEnabled == true
    }
}
