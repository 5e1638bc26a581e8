/*
 * Builds the action rows of a tracker's detail screen as a column-scoped composable lambda: a
 * locate row that starts scanning and then routes by whether a device was passed in, an ignore row
 * that expands into IgnoreTrackerContent, and a nickname row that only sets the caller's
 * showDialog state. The caller owns the selection and dialog state.
 */
package com.example.leofindit.composables.trackerDetails

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import com.example.leofindit.R
import com.example.leofindit.composables.RoundedListItem
import com.example.leofindit.model.BtleDevice
import com.example.leofindit.viewModels.BtleViewModel

import java.util.NoSuchElementException

/**
 * Returns a lambda instead of emitting UI directly, so the caller runs it inside a Column. The
 * locate click handler is remembered and rebuilt only when viewModel, address, device, context or
 * navController changes.
 */
fun TrackerActionsContent(
    viewModel: BtleViewModel,
    address: String,
    device: BtleDevice?,
    context: Context,
    navController: NavController?,
    selectedIndex: MutableIntState,
    showDialog: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
      RoundedListItem(
         writing = "Locate Tracker",
         trailingText = "Nearby",
         imageVector = ImageVector.vectorResource(id = R.drawable.outline_explore_24),
         color = colorResource(R.color.apple_blue_light),
         onClick = remember(viewModel, address, device, context, navController) {
            {
               viewModel.startScanning(address)
               try {
                  // The return value of findDevice is not used here, and a NoSuchElementException
                  // is swallowed so the click still reaches the routing branch below.
                  viewModel.findDevice(address)
               } catch (ex: NoSuchElementException) {
                  // Device not found yet; scanning continues
               }
               // This tests the device parameter captured with the handler, not anything
               // findDevice returned; for example, a null device still gives the toast even if
               // scanning finds the tracker moments later.
               if (device == null) {
                  Toast.makeText(context, "Device is out of range", Toast.LENGTH_SHORT).show()
                  // With a null navController only the toast appears and the screen stays where it
                  // is.
                  if (navController != null) {
                     // Return to the scan screen and clear the back stack
                     navController.navigate("Manual Scan") {
                        popUpTo(0) {
                           inclusive = true
                        }
                     }
                  }
               } else if (navController != null) {
                  // The address is placed in the route path as the Precision Finding argument.
                  // With a null navController the click only starts scanning.
                  navController.navigate("Precision Finding/$address")
               }
            }
         })
      HorizontalDivider(
         thickness = Dp.Hairline,
         color = Color.LightGray
      )

      RoundedListItem(
         writing = "Ignore Tracker",
         imageVector = ImageVector.vectorResource(id = R.drawable.outline_not_interested_24),
         color = Color.Red,
         contentFunction = { IgnoreTrackerContent(viewModel, address, selectedIndex) })
      HorizontalDivider(
         thickness = Dp.Hairline,
         color = Color.LightGray
      )

      RoundedListItem(
         writing = "Create Nickname",
         trailingText = "Set Nickname",
         imageVector = Icons.Filled.Create,
         onClick = remember { { showDialog.value = true } },
         color = Color.Yellow
      )
}
