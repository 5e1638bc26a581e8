/*
 * Emits a single padded line of body text, with no state or input, to mark the end of the scan
 * list.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The marker after the last listed device. */
@Composable
fun ManualScanningEnd() {
    Text(
        text = "You have reached the end of the scan list",
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}
