/*
 * Draws a static screen explaining manual observation of a tracker: a back arrow, a title, a clock
 * icon in a blue circle, two paragraphs of explanation and an "Observe Tracker" button. An outer
 * column holds the back arrow at the top left. An inner, full-width column centres everything
 * else. The navigation controller is optional so the preview can render the screen without one.
 */
package com.example.leofindit.composables.trackerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.leofindit.R
import com.example.leofindit.ui.theme.LeoFindItTheme

@Composable
fun ObserveTracker(navController: NavController? = null) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Fixed 56dp gap above the back arrow.
        Spacer(Modifier.size(56.dp))

        // The safe call makes a tap do nothing when no controller is passed, as in the preview.
        // Otherwise the tap returns to the previous destination.
        IconButton(onClick = {navController?.popBackStack()}, content = {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.outline_arrow_back_ios_24),
                contentDescription = null
            )
        })

        // spacedBy adds 16dp between children, and that gap also surrounds each 56dp Spacer. For
        // example, the title and the icon end up 16 + 56 + 16 = 88dp apart.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(
                space = 16.dp,
                alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally) {

            Text(
                text = "Observe Tracker",
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineLarge
            )

            Spacer(Modifier.size(56.dp))

            // The circular background fills the 100dp box, and the white icon below is sized to
            // cover the whole circle.
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.apple_blue_light), shape = CircleShape)
                    .size(100.dp),
            ) {
                Icon(
                    modifier = Modifier.size(100.dp),
                    imageVector = ImageVector.vectorResource(R.drawable.outline_access_time_24),
                    contentDescription = null,
                    tint = Color.White,
                )
            }

            Spacer(Modifier.size(56.dp))

            Text(
                text = "If you are not sure if this tracker follow you, you can manually observe it.",
                textAlign = TextAlign.Center
            )

            Text(
                text = "In one hour, Proximity Tracker will search for this tracker and deliver a notification immediately, even if you did not move with this tracker. If the tracker is not around anymore, you will receive a notification about that as well",
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.size(56.dp))

            // The width is 75% of the inner column's content width, after its 16dp padding on each
            // side. On a 360dp-wide screen that gives 0.75 × 328 = 246dp.
            Button(
                onClick = {},
                modifier = Modifier.fillMaxWidth(0.75f),
                content = {Text("Observe Tracker")})
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ObserveTrackerPreview() {
    // The app theme is applied so MaterialTheme.typography resolves the same way it does in the
    // app.
    LeoFindItTheme {
        ObserveTracker()
    }
}
