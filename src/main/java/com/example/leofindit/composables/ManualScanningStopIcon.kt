/*
 * Draws the manual-scan stop icon. It is tinted gold while a scan runs and black when it is
 * stopped, so during a scan it shows the opposite colour to the play icon.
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
internal fun ManualScanningStopIcon(isScanning: State<Boolean>) {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.stop_24dp_e3e3e3_fill1_wght400_grad0_opsz24),
        contentDescription = null,
        tint = if(!isScanning.value) Color.Black
        else goldPrimary
    )
}
