/*
 * Hosts the whole app as one Compose navigation graph. onCreate sets the content once. Inside the
 * theme it builds the NavHostController and a single BtleViewModel, and every route that needs a
 * view model receives that same one, so scan results and device choices made on one screen are
 * visible on the others. Routes with an {address} placeholder read the value back from the back
 * stack entry's arguments and pass an empty string rather than null when it is absent.
 */
package com.example.leofindit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SliderState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.leofindit.composables.ManualScanning
import com.example.leofindit.composables.oldUI.FilterSideSheetColumnContent
import com.example.leofindit.composables.oldUI.ScanList
import com.example.leofindit.composables.oldUI.StartScan
import com.example.leofindit.composables.trackerDetails.ObserveTracker
import com.example.leofindit.composables.trackerDetails.PrecisionFinding
import com.example.leofindit.composables.trackerDetails.TrackerDetails
import com.example.leofindit.composables.trackerDetails.TrackerHistory
import com.example.leofindit.ui.theme.LeoFindItTheme
import com.example.leofindit.viewModels.BtleViewModel

class MainActivity : ComponentActivity() {
    /** Holds every route; the host reaches the routes that no screen links to through it. */
    lateinit var navController: NavHostController
        /**
         * Only this class can assign the controller; other classes can read it but not replace it.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LeoFindItTheme {
                // Assigned inside composition because rememberNavController is composable. The
                // field is therefore unset until the first composition runs, and reading it before
                // then throws.
                navController = rememberNavController()
                // Called outside NavHost, so the instance is scoped to the activity's
                // ViewModelStore. It survives configuration changes and is the same object for
                // every route below.
                val viewModel: BtleViewModel = viewModel()
                NavHost(navController = navController, startDestination = "Manual Scan") {
                    composable("Manual Scan") { ManualScanning(navController, viewModel) }
                    // Navigated to as, for example, "Tracker Details/AA:BB:CC:DD:EE:FF", where the
                    // part after the slash becomes the address argument.
                    composable("Tracker Details/{address}") {
                        TrackerDetails(navController, viewModel, it.arguments?.getString("address").orEmpty())
                    }
                    composable("Precision Finding/{address}") {
                        PrecisionFinding(navController, viewModel, it.arguments?.getString("address").orEmpty())
                    }
                    composable("Observe Tracker") { ObserveTracker(navController) }
                    composable("Tracker History") { TrackerHistory(navController) }
                    composable("Start Scan") { StartScan(navController = navController) }
                    // The drawer, slider and interaction state are remembered inside this
                    // destination, so they start over whenever the screen leaves composition and
                    // comes back.
                    composable("Scan List") {
                        val drawerState = rememberDrawerState(DrawerValue.Closed)
                        val scope = rememberCoroutineScope()
                        val interactionSource = remember { MutableInteractionSource() }
                        val sliderPosition = remember { mutableFloatStateOf(0f) }
                        val sliderState = remember { SliderState(valueRange = 0f..100f) }
                        ModalNavigationDrawer(
                            drawerContent = {
                                ModalDrawerSheet(
                                    content = FilterSideSheetColumnContent(
                                        interactionSource, scope, drawerState, sliderPosition, sliderState
                                    )
                                )
                            },
                            drawerState = drawerState
                        ) {
                            ScanList(navController = navController)
                        }
                    }
                    // A second path to the details screen. The name segment must be present to
                    // match the route, but only the address is read.
                    composable("Device Details/{name}/{address}") {
                        TrackerDetails(navController, viewModel, it.arguments?.getString("address").orEmpty())
                    }
                }
            }
        }
    }
}
