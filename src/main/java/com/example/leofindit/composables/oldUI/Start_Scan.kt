/*
 * Draws a start screen with one round, gold-to-black gradient button centred on the screen.
 * Tapping the button sends the supplied NavController to the "Scan List" route.
 */
package com.example.leofindit.composables.oldUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * The caller's modifier is reused on every nested element, so padding or size added by a caller
 * applies at each level, not just the outer Scaffold.
 */
@Composable
fun StartScan(modifier : Modifier = Modifier, navController: NavController) {

    Scaffold(
            modifier = modifier
    ) { innerPadding ->
        Column(
            modifier = modifier
                    .padding(bottom = 0.dp)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This 300 dp box paints the circular gradient behind the button. The CircleShape
            // given to background limits the colour to a circle.
            Box(
                    modifier
                            .size(300.dp)
                            .background(Brush.verticalGradient(listOf(
                                    Color(0xFFFFD700),
                                    Color(0xFF000000),
                            )), CircleShape),
                    contentAlignment = Alignment.TopStart) {
                // The button matches the box's 300 dp size and has a transparent container, so the
                // gradient shows through. The "Scan List" string must match a route in the
                // navigation graph, or navigate fails.
                Button(
                    onClick = { navController.navigate("Scan List")},
                    modifier = modifier.size(300.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                ){
                    // Button content is laid out in a row, so Alignment.Bottom moves the text to
                    // the bottom edge. The 40 dp vertical padding then lifts it back up from that
                    // edge.
                    Text(
                        text = "Tap to Start",
                        fontWeight = FontWeight.Bold,
                        lineHeight = 30.sp,
                        color = Color(0xFFFFFFFF),
                        fontSize = 30.sp,
                        modifier = modifier.align(Alignment.Bottom).padding(vertical = 40.dp),
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }

}
