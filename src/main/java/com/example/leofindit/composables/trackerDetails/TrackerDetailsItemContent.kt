/*
 * Renders the body of a tracker's detail screen as one lazy-list item: a back button, the device
 * name, reachability and last-seen text, a segmented selector, and three cards for actions,
 * settings and learning more. It keeps no state of its own. The selected segment, the ignore flag
 * and the dialog flag are all passed in by the caller and forwarded to child composables, so those
 * children share the same state objects. The clipboard, context and web intent are only handed on
 * to the cards that take them.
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
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.leofindit.model.BtleDevice
import com.example.leofindit.ui.theme.goldPrimaryDull
import com.example.leofindit.ui.theme.onSurface
import com.example.leofindit.viewModels.BtleViewModel

/**
 * Declared on LazyItemScope, so it can only be called from inside a lazy list item.
 */
@Composable
fun LazyItemScope.TrackerDetailsItemContent(
    navController: NavController?,
    device: BtleDevice,
    notCurrentlyReachable: Boolean,
    formattedTime: String,
    selectedIndex: MutableIntState,
    viewModel: BtleViewModel,
    address: String,
    ignoreTracker: MutableState<Boolean>,
    clipboardManager: ClipboardManager,
    context: Context,
    showDialog: MutableState<Boolean>,
    webIntent: Intent
) {
    Spacer(modifier = Modifier.size(56.dp))
    // remember keyed on navController keeps one click lambda across recompositions and builds a
    // new one only when the controller changes.
    IconButton(
        onClick = remember(navController) {
            {
                // With a null controller the safe call makes the back button do nothing instead of
                // throwing.
                navController?.popBackStack()
            }
        }
    ) {
        ArrowBack()
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the name the row's remaining width, and maxLines = 1 keeps a long name
        // from wrapping into the content below.
        Text(
            text = device.deviceName,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontWeight = FontWeight.Bold
            ),
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The "No Connection" label appears only when the caller flags the device as unreachable.
        // The last-seen line below is shown either way.
        if (notCurrentlyReachable) {
            BasicText(
                "No Connection",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Text(
            text = "Last seen: $formattedTime",
            modifier = Modifier.fillMaxWidth(),
            color = goldPrimaryDull,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Fixed at 270dp and centred on its own, overriding the column's Start alignment for this
        // row only.
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier
                .width(270.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            // Receives the same selectedIndex state object as the settings card, so a change made
            // through either one is seen by both.
            TrackerSegmentButtons(
                selectedIndex = selectedIndex,
                viewModel = viewModel,
                address = address,
                device = device,
                ignoreTracker = ignoreTracker
            )
        }

        // Actions Card
        Card(modifier = Modifier.padding(horizontal = 4.dp).shadow(24.dp)) {
            TrackerActionsCard(
                device = device,
                clipboardManager = clipboardManager,
                context = context
            )
        }

        // Settings Card
        Card(modifier = Modifier.padding(horizontal = 4.dp).shadow(24.dp)) {
            // Receives showDialog as shared state, so the dialog flag lives with the caller rather
            // than inside this card.
            TrackerSettingsCard(
                viewModel = viewModel,
                address = address,
                device = device,
                context = context,
                navController = navController,
                selectedIndex = selectedIndex,
                showDialog = showDialog
            )
        }

        // This caption sits between the settings and learn-more cards.
        Text(
            "Ignoring trackers will stop notifications in the background",
            color = onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall
        )

        // Learn more Card
        Card(modifier = Modifier.padding(horizontal = 4.dp).shadow(16.dp)) {
            // The web intent is built by the caller and only passed through here, together with
            // the context.
            TrackerLearnMoreCard(context, webIntent)
        }

        // A caption for the learn-more card above.
        Text(
            " Learn more, e.g how to disable the tracker",
            color = onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
