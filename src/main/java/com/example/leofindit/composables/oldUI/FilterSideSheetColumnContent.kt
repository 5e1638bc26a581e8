/*
 * Builds the content of a filter side sheet as one top-aligned column: a header row whose
 * back-arrow button passes the drawer state to closeDrawer on the given coroutine scope, a "Device
 * Type" heading with four labelled check rows, then a divider, a 0 to 100 slider and a signal
 * strength label. The slider reads and writes the caller's sliderPosition, and the label below
 * reads the same state, so both update together on each drag.
 */
package com.example.leofindit.composables.oldUI

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.ceil

/**
 * Returning the composable ColumnScope function type lets the result be passed wherever a
 * ColumnScope content lambda is expected. The slider value lives in the caller's
 * MutableFloatState, so it is not reset when this content is rebuilt.
 */
fun FilterSideSheetColumnContent(
    interactionSource: MutableInteractionSource,
    scope: CoroutineScope,
    drawerState: DrawerState,
    sliderPosition: MutableFloatState,
    sliderState: SliderState
): @Composable ColumnScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 18.dp)
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                TextButton(
                    //Button to exit side sheet
                    onClick = remember(scope, drawerState) { {
                        scope.closeDrawer(drawerState)
                    } },
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // TextButton content runs in a RowScope, which is what makes Modifier.weight
                    // available on the icon.
                    Icon(
                        //Left facing arrow to hide the side sheet
                        Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                        "Left Arrow",
                        modifier = Modifier.weight(0.5f)
                    )
                }
            }
            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text("Device Type",
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.labelLarge)
            }
            // Rows are created from fixed label strings and are stacked in the order called, below
            // the Device Type heading.
            filterSideSheetCheckRow("Tags")
            filterSideSheetCheckRow("Phones")
            filterSideSheetCheckRow("Computers")
            filterSideSheetCheckRow("Speakers")

            HorizontalDivider()
            // Every reported position is rounded up with ceil before it is stored, so the value
            // stays a whole number from 0 to 100; for example, dragging to 42.3 stores 43.0, while
            // 0 and 100 stay unchanged. The slider and the thumb share one interactionSource, so
            // the thumb sees the slider's press and drag interactions.
            Slider(
                value = sliderPosition.value,
                onValueChange = { sliderPosition.value = ceil(it) },
                valueRange = 0f..100f,
                interactionSource = interactionSource,
                thumb = {
                    sliderThumb(interactionSource)
                },
                track = { state ->
                    sliderTrack(
                        state
                    )
                }
            )
            // Because the stored value is already whole, toInt drops only a zero fraction, so 43.0
            // displays as "Signal Strength: 43%".
            Text("Signal Strength: ${sliderPosition.value.toInt()}%")
        }
}
