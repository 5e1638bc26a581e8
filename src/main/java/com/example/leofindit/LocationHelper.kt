package com.example.leofindit

import android.Manifest
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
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
        // Asked again on each resume, as a request made while another one shows is dropped.
        val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
        LaunchedEffect(state.status.isGranted, lifecycleState) {
            if (!state.status.isGranted && lifecycleState == Lifecycle.State.RESUMED) state.launchPermissionRequest()
        }
        val locationManager = LocalContext.current.getSystemService(LocationManager::class.java)
        return state.status.isGranted && locationManager?.isLocationEnabled == true
    }
}
