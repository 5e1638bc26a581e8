/*
 * Supplies the pieces of the tracker details screen. The Safe/Unknown/Suspicious segment row and
 * the ignore switch both write one MutableIntState index, so changing either one moves the other
 * on the next recomposition. Each control saves the new index by address through
 * BtleViewModel.setSelectedIndex. The actions card shows the device's fields and copies its
 * address, and the settings card reads the live scan list again to find the device.
 */
package com.example.leofindit.composables.trackerDetails

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.R
import com.example.leofindit.model.BtleDevice
import com.example.leofindit.viewModels.BtleViewModel

/**
 * The order matters. Indexes 0, 1 and 2 saved through the view model are positions in this list,
 * and the ignore switch relies on 0 being Safe and 1 being Unknown.
 */
private val segments = listOf("Safe", "Unknown", "Suspicious")

@Composable
fun ArrowBack() {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.outline_arrow_back_ios_24), contentDescription = "Back")
}

/** The Safe, Unknown and Suspicious segments; a choice is kept by the view model. */
@Composable
fun SingleChoiceSegmentedButtonRowScope.TrackerSegmentButtons(
    selectedIndex: MutableIntState,
    viewModel: BtleViewModel,
    address: String,
    device: BtleDevice,
    ignoreTracker: MutableState<Boolean>
) {
    // The ignore flag follows the segment: index 0 sets it to true, and 1 or 2 set it to false.
    // Segments has already updated the local index before this runs.
    Segments(selectedIndex) { index ->
        ignoreTracker.value = index == 0
        viewModel.setSelectedIndex(address, index)
    }
}

/** The segments alone, for the preview, which has no view model. */
@Composable
fun TrackerDetailsPreviewSegmentButtons(selectedIndex: MutableIntState) {
    // Passes a no-op, so taps in the preview move the highlight but change nothing else.
    SingleChoiceSegmentedButtonRow { Segments(selectedIndex) {} }
}

@Composable
private fun SingleChoiceSegmentedButtonRowScope.Segments(selectedIndex: MutableIntState, onChoose: (Int) -> Unit) {
    // itemShape(index, 3) rounds only the outer corners of the first and last segments, so the
    // three form one joined bar.
    segments.forEachIndexed { index, label ->
        SegmentedButton(
            selected = selectedIndex.intValue == index,
            onClick = {
                selectedIndex.intValue = index
                onChoose(index)
            },
            shape = SegmentedButtonDefaults.itemShape(index, segments.size)
        ) { Text(label) }
    }
}

/** The device card; tapping the address copies it. */
@Composable
fun TrackerActionsCard(device: BtleDevice, clipboardManager: ClipboardManager, context: Context) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Manufacturer: ${device.deviceManufacturer}", style = MaterialTheme.typography.bodyLarge)
        Text("Type: ${device.deviceType}", style = MaterialTheme.typography.bodyLarge)
        Text(
            "Address: ${device.deviceAddress}",
            modifier = Modifier.clickable {
                // Copies only the bare address, not the "Address: " label shown on screen.
                clipboardManager.setText(AnnotatedString(device.deviceAddress))
                Toast.makeText(context, "Address copied", Toast.LENGTH_SHORT).show()
            },
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/** Locate, ignore and nickname rows; Locate gets the device only while it is listed. */
@Composable
fun TrackerSettingsCard(
    viewModel: BtleViewModel,
    address: String,
    device: BtleDevice,
    context: Context,
    navController: NavController?,
    selectedIndex: MutableIntState,
    showDialog: MutableState<Boolean>
) {
    // Collects the scan list here, so this card recomposes on every emission. The match becomes
    // null once the device is no longer in the list.
    val listed by viewModel.scannedDevices.collectAsState()
    Column(
        content = TrackerActionsContent(
            viewModel, address, listed.find { it.deviceAddress == device.deviceAddress },
            context, navController, selectedIndex, showDialog
        )
    )
}

@Composable
fun TrackerLearnMoreCard(context: Context, webIntent: Intent) {
    Column(content = WebsiteLinkContent(context, webIntent))
}

/** On is Safe, off is Unknown, on the same selectedIndex as the segments. */
@Composable
fun IgnoreTrackerContent(viewModel: BtleViewModel, address: String, selectedIndex: MutableIntState) {
    // Turning the switch on from Suspicious (2) gives Safe (0). Turning it off always gives
    // Unknown (1), never Suspicious.
    Switch(
        checked = selectedIndex.intValue == 0,
        onCheckedChange = { on ->
            selectedIndex.intValue = if (on) 0 else 1
            viewModel.setSelectedIndex(address, selectedIndex.intValue)
        }
    )
}
