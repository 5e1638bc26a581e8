/*
 * Builds the top section of a tracker's details screen as lazy-list item content: a back button,
 * the device name, reachability and last-seen text, then cards for device actions, a second set of
 * segmented buttons and a learn-more link. All data comes in through the constructor, and the
 * class keeps no state of its own. The one mutable value, selectedIndex, is owned by the caller
 * and handed to both segmented-button groups. The content is emitted by an invoke operator
 * declared on LazyItemScope, so it can only be called where a LazyItemScope is the receiver, such
 * as inside a lazy list's item block.
 */
package com.example.leofindit.composables.trackerDetails

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.leofindit.model.BtleDevice
import com.example.leofindit.ui.theme.goldPrimaryDull
import com.example.leofindit.ui.theme.onSurface

/**
 * formattedTime is shown as given, so the caller decides its format; context and webIntent are
 * only forwarded to the learn-more card, and clipboardManager and context to the actions card.
 */
class TrackerDetailsPreviewItemContent(private val device: BtleDevice,
                                       private val notCurrentlyReachable: Boolean,
                                       private val formattedTime: String,
                                       private val selectedIndex: MutableIntState,
                                       private val clipboardManager: ClipboardManager,
                                       private val context: Context,
                                       private val webIntent: Intent) {

    /**
     * Child elements are emitted straight into the item scope, with no wrapping layout around the
     * button, the title row and the column.
     */
    @Composable
    operator fun LazyItemScope.invoke(){

        Spacer(modifier = Modifier.size(56.dp))
        IconButton(onClick = { }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }

        //    Title
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // A weight of 1f lets the name fill the row's leftover width, and maxLines = 1 keeps a
            // long name on a single line instead of wrapping.
            Text(modifier = Modifier.weight(1f),
                text = device.deviceName,
                maxLines = 1,
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )

        }


//            Connection state text
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The "No Connection" label appears only when the caller marks the device unreachable;
            // the last-seen line below is shown in both cases.
            if(notCurrentlyReachable){
                BasicText(modifier = Modifier.fillMaxWidth(),
                    text = "No Connection",
                    style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold),
                )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Last seen: $formattedTime",
                color = goldPrimaryDull,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )


            // The row has a fixed width of 300dp and is centred on its own, while the rest of the
            // column aligns to the start.
            SingleChoiceSegmentedButtonRow(modifier = Modifier
                .width(300.dp)
                .align(Alignment.CenterHorizontally)) {

                // This is the same MutableIntState that the second group receives, so both groups
                // read and change one shared selection.
                TrackerDetailsPreviewSegmentButtons(selectedIndex)
            }


            Card(modifier = Modifier
                .padding(horizontal = 4.dp)
                .shadow(24.dp)) {

                //        Device card
                TrackerActionsCard(device, clipboardManager, context)
            }


            Card(modifier = Modifier
                .padding(horizontal = 4.dp)
                .shadow(24.dp)) {

                // A change made in either group updates selectedIndex, which the caller owns, so
                // the other group shows the same choice.
                TrackerDetailsPreviewSegmentButtons(selectedIndex)
                //        Notifications segmented button
            }

            // The 60% alpha makes this caption look secondary to the card above it.
            Text(
                text = "Ignoring trackers will stop notifications in the background",
                color = onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall
            )


            // This card has a 16dp shadow, lighter than the 24dp on the two cards above it.
            Card(modifier = Modifier
                .padding(horizontal = 4.dp)
                .shadow(16.dp)) {

                TrackerLearnMoreCard(context, webIntent)
                //        Learn more option
            }

            // The leading space is part of the text and is shown on screen.
            Text(
                text = " Learn more, e.g how to disable the tracker",
                color = onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall
            )


        }

    }
}
