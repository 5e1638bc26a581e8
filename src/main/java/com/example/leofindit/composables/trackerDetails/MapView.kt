/*
 * Draws a fixed-size card for a tracker's map area. When no location is passed, it shows a map
 * icon and a message saying why the map is unavailable, with the message chosen by whether the
 * tracker is ignored. A preview renders this placeholder inside the app theme.
 */
package com.example.leofindit.composables.trackerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.leofindit.R
import com.example.leofindit.ui.theme.LeoFindItTheme

/**
 * Only whether geoLocation is null decides the content, and ignored only selects the message text.
 */
@Composable
fun MapView(
    geoLocation: Int? = null,
    ignored: Boolean? = null
) {
    // The card is fixed at 200 by 400 dp, and its empty onClick makes a tap do nothing.
    Card(
        onClick = {},
        modifier = Modifier
            .height(200.dp)
            .width(400.dp)
    ) {
        // Placeholder shown while no location is available
        if (geoLocation == null) {
            // The column fills the card and centres its children, and the 48 dp side padding keeps
            // the wrapped text away from the edges.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 48.dp, top = 12.dp, end = 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // With a null contentDescription, accessibility services skip the icon and rely on
                // the text below.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.map_fill),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = colorResource(id = R.color.apple_blue_dark)
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Because ignored is Boolean?, the check is == true, so both null and false give
                // the no-locations message; for example, MapView() with no arguments shows that
                // message.
                Text(
                    text = if (ignored == true) "The map is unavailable because the tracker is ignored." else "The map is unavailable because no locations have been found for this tracker",
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MapViewPreview() {
    LeoFindItTheme {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center
        ) {
            // Since geoLocation defaults to null, the preview shows the placeholder with the
            // ignored message.
            MapView(ignored = true)
        }
    }

}
