/*
 * Renders a scrolling scan screen inside a Scaffold whose floating button flips a remembered
 * Boolean that only swaps the button's play and pause icons. The LazyColumn draws a header card,
 * thirty identical device cards and a footer card over a vertical gradient. Each of the thirty
 * cards navigates to the same fixed route when tapped. DeviceCard draws the header and footer with
 * the same layout as the inline cards, but takes its two text lines as nullable arguments and has
 * no tap action.
 */
package com.example.leofindit.composables.oldUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.leofindit.R
import com.example.leofindit.ui.theme.goldPrimary

@Composable
fun ScanList(modifier: Modifier = Modifier, navController: NavController){
    // Starts true, so the play icon shows first. `remember` keeps the value across recompositions
    // but not across configuration changes. Nothing else in this function reads it, so toggling it
    // changes only the button icon.
    var scan by remember {mutableStateOf(true)}

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = {scan = !scan}, containerColor = Color(0xFF2E2921),  modifier = Modifier.offset(y = 48.dp)) {
                // A true value shows the play arrow and false shows the pause drawable, so every
                // tap alternates the two.
                if(scan){
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = "Play Button",
                        tint = goldPrimary
                    )
                }
                else{
                    // Color.Unspecified skips tinting, so the drawable keeps its own colors,
                    // unlike the play icon, which is tinted gold.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.baseline_pause_24),
                        contentDescription = "Pause Button",
                        tint = Color.Unspecified
                    )
                }
            }
        },

        modifier = modifier

    ){
        paddingValues ->

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding()
                .background(brush = Brush.verticalGradient(listOf(Color(0xFFDEBB00), Color(0xFF000000)))),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // LazyColumn emits items in declaration order. Index 0 is this header, indices 1 to 30
            // are the device cards and index 31 is the footer, 32 items in all.
            item{
                DeviceCard(name = "Scanning Devices!", type = "Ensure Bluetooth and Location are turned on in Settings")
            }
            // Every card gets the same text and the same route. navigate throws
            // IllegalArgumentException if no destination in the NavController's graph matches that
            // route string.
            items(30){
                Card(
                    onClick = {
                        navController.navigate("Device Details/Device Name and or UUID/000.000.00.0")
                    },
                    modifier = Modifier.size(width = 360.dp, height = 80.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ){
                    // Widths add up to the 360dp card: 16 padding + 40 icon + 16 spacing + 192
                    // text + 16 padding = 280, and the trailing 80dp icon fills the remaining 80.
                    Row(

                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){

                        Row(modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.baseline_signal_cellular_alt_1_bar_24),
                                contentDescription = "Signal Strength",
                                modifier = Modifier.size(40.dp),
                                tint = Color.Unspecified
                            )
                            Column(

                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ){
                                // The fixed 192dp width keeps the trailing icon in the same place
                                // whatever the text length; longer names wrap inside this width.
                                Text(text = "No Name Found", style = MaterialTheme.typography.titleMedium, modifier = Modifier.width(192.dp))
                                // The 20dp height allows about one bodyMedium line. Text clips
                                // overflow by default, so a longer description is cut off rather
                                // than growing the card.
                                Text(text = "No Device Type Found", style = MaterialTheme.typography.bodyMedium, modifier = Modifier
                                    .width(192.dp)
                                    .height(20.dp))
                            }
                        }

                        // At 80dp this icon is as tall as the card, so the outer Row's Top
                        // alignment has no visible effect on it.
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.airtag_icon),
                            contentDescription = "Device Type Icon",
                            modifier = Modifier.size(80.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
            // The footer is declared last, so it appears only after scrolling past all thirty
            // cards.
            item {
                DeviceCard(name = "You have reached the end of scan list!", type = "Good Luck! PLEASE Tap a Device to Locate!")
            }
        }
    }
}

/**
 * Shares the list cards' size, colors and inner layout so the header and footer line up with them.
 * The empty onClick still makes the card respond to taps visually, but it triggers no action.
 */
@Composable
private fun DeviceCard(name: String?, type: String?){
    Card(
        onClick = {},
        modifier = Modifier.size(width = 360.dp, height = 80.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ){
        Row(

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){

            Row(modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ){
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.baseline_signal_cellular_alt_1_bar_24),
                    contentDescription = "Signal Strength",
                    modifier = Modifier.size(40.dp),
                    tint = Color.Unspecified
                )
                Column(

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // The elvis fallback applies only to null; an empty string is shown as blank
                    // text rather than as the fallback.
                    Text(text = name ?: "No Name Found", style = MaterialTheme.typography.titleMedium, modifier = Modifier.width(192.dp))
                    // The same 192dp width and 20dp height cap as in the inline cards apply, so a
                    // long type string such as the header's hint is clipped to one line.
                    Text(text = type ?: "No Device Type Found", style = MaterialTheme.typography.bodyMedium, modifier = Modifier
                        .width(192.dp)
                        .height(20.dp))
                }
            }

            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.airtag_icon),
                contentDescription = "Device Type Icon",
                modifier = Modifier.size(80.dp),
                tint = Color.Unspecified
            )
        }
    }
}
