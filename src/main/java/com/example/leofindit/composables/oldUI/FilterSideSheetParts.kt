/*
 * Provides small building blocks for a filter drawer. One helper closes the drawer from
 * non-suspending code by launching on the given scope. A checkbox row keeps its checked flag in
 * its own remembered state. The thumb and track slider parts share one set of gold colors.
 */
package com.example.leofindit.composables.oldUI

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.example.leofindit.ui.theme.goldPrimary
import com.example.leofindit.ui.theme.goldPrimaryDull

/** The parts of the filter side sheet of the Scan List screen. */
fun CoroutineScope.closeDrawer(drawerState: DrawerState) {
    // DrawerState.close suspends until its animation ends, so it has to run in a coroutine. This
    // call returns as soon as the coroutine is launched.
    launch { drawerState.close() }
}

@Composable
fun filterSideSheetCheckRow(text: String) {
    // remember keeps the flag only while this row stays in composition.
    var checked by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = { checked = it })
        Text(text)
    }
}

private val sliderColors @Composable get() =
    SliderDefaults.colors(thumbColor = goldPrimary, activeTrackColor = goldPrimary, inactiveTrackColor = goldPrimaryDull)

@Composable
fun sliderThumb(interactionSource: MutableInteractionSource) {
    SliderDefaults.Thumb(interactionSource = interactionSource, colors = sliderColors)
}

@Composable
fun sliderTrack(sliderState: SliderState) {
    SliderDefaults.Track(sliderState = sliderState, colors = sliderColors)
}
