/*
 * Draws the waiting state of a running scan: the scanning animation above a status line, centered
 * in a column with its top padded.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.model.BtleDevice

/** Shown while a scan runs and has found no device yet. */
@Composable
fun ManualScanningEmpty(
    navController: NavController?,
    devices: List<BtleDevice>
) {
    Column(
        modifier = Modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation is drawn at size 250 without its background. The precision-finding screen
        // passes true here instead.
        ScanningAnimation(size = 250f, withBackground = false)
        Text(text = "Looking for devices nearby…", style = MaterialTheme.typography.titleMedium)
    }
}
