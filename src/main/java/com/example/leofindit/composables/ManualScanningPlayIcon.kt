/*
 * Draws the manual-scan play icon. It is tinted black only while a scan runs with Bluetooth and
 * location both on, and gold in every other case.
 */
package com.example.leofindit.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.example.leofindit.R
import com.example.leofindit.ui.theme.goldPrimary

@Composable
internal fun ManualScanningPlayIcon(
    isBluetoothOn: Boolean,
    isLocationOn: Boolean,
    isScanning: State<Boolean>
) {
    // With a null contentDescription, the icon has no accessibility label of its own.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.baseline_play_arrow_24),
        contentDescription = null,
        tint = if(isScanning.value && isBluetoothOn && isLocationOn) Color.Black
        else goldPrimary
    )
}
