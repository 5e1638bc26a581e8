/*
 * Shows a fixed screen with a top gap, a "Tracker History" headline and a light-blue circle
 * holding a white question-mark icon. It holds no state and shows no data. The preview draws the
 * screen inside the app theme and leaves the controller at its default.
 */
package com.example.leofindit.composables.trackerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.leofindit.R
import com.example.leofindit.ui.theme.LeoFindItTheme

/**
 * The controller defaults to null, so the preview can call this screen without setting up
 * navigation.
 */
@Composable
fun TrackerHistory(
    navController: NavController? = null
) {
    // With a bare Modifier the column only wraps its content, so its children are centred within
    // the width of the widest child, not the screen.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.size(56.dp))

        Text(
            text = "Tracker History",
            style = MaterialTheme.typography.headlineLarge
        )

        // The circle is 100dp and the icon is 75dp, which leaves a 12.5dp blue ring on each side.
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(color = colorResource(R.color.apple_blue_light) , shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription means screen readers skip this icon.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.baseline_question_mark_24),
                contentDescription = null,
                modifier = Modifier.size(75.dp),
                tint = Color.White
            )
        }
    }
}

@Preview (showBackground = true)
@Composable
fun TrackerHistoryPreview() {
    // The theme supplies the headlineLarge style that the title reads from MaterialTheme.
    LeoFindItTheme{
        TrackerHistory()
    }
}
