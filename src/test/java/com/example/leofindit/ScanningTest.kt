/*
 * Drives the scan screen through MainActivity and reads BtleViewModel's state through the
 * activity's ViewModelProvider, which returns the instance the screen itself uses. NearbyTrackers
 * delivers trackers into whatever scans are registered at that moment, and a change to Bluetooth
 * or permissions takes effect only once the activity is recreated.
 */
package com.example.leofindit

import android.Manifest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.example.leofindit.stubs.NearbyTrackers
import com.example.leofindit.viewModels.BtleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanningTest {
    private val host = Host()

    @get:Rule
    val rule = host.rule
    private val ui get() = host.compose
    /**
     * This is a getter, so each call asks the current activity; after a recreate the provider
     * still returns the retained instance.
     */
    private val viewModel get() = ViewModelProvider(ui.activity)[BtleViewModel::class.java]
    private val airTag = NearbyTrackers.trackers[0]
    private val smartTag = NearbyTrackers.trackers[1]

    @Test
    fun startsOnManualScan() {
        ui.onNodeWithText("Manual Scan").assertExists()
        ui.onNodeWithText("You have reached the end of the scan list").assertExists()
    }

    @Test
    fun playListsEachTrackerOnceUpdatedInPlaceAndStopEndsTheScan() {
        ui.onNodeWithContentDescription("Start Scan").performClick()
        ui.onNodeWithText("Looking for devices nearby…").assertExists()
        NearbyTrackers.advertise(airTag)
        NearbyTrackers.advertise(smartTag)
        // The same AirTag is heard again at -30. It stays one row, only its strength changes, and
        // the list keeps the order in which devices were first heard.
        NearbyTrackers.advertise(airTag.copy(rssi = -30))
        ui.onAllNodesWithText("AirTag").assertCountEquals(1)
        ui.onNodeWithText("Galaxy SmartTag").assertExists()
        assertEquals(listOf("AirTag" to -30, "Galaxy SmartTag" to -71),
            viewModel.scannedDevices.value.map { it.deviceName to it.signalStrength })
        assertEquals("Apple", viewModel.findDevice(airTag.address).deviceManufacturer)

        ui.onNodeWithContentDescription("Stop Scan").performClick()
        assertFalse(viewModel.isScanning.value)
        // advertise returns how many scans received the result, so 0 shows that the callback was
        // unregistered.
        assertEquals(0, NearbyTrackers.advertise(smartTag))
    }

    @Test
    fun scanStopsWhenTheScreenPauses() {
        ui.onNodeWithContentDescription("Start Scan").performClick()
        // Moving from RESUMED to STARTED runs onPause, which has to stop the scan.
        ui.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        assertFalse(viewModel.isScanning.value)
    }

    @Test
    fun withBluetoothOffOnlyTheActivationPromptShows() {
        // Bluetooth is switched off after launch, so the activity is recreated to read the new
        // state.
        Host.setUp(bluetoothOn = false)
        ui.activityRule.scenario.recreate()
        ui.onNodeWithText("Turn on Bluetooth and Location").assertExists()
        ui.onNodeWithText("You have reached the end of the scan list").assertDoesNotExist()
        // With the scanner null, startScanning returns early and isScanning stays false.
        ui.onNodeWithContentDescription("Start Scan").performClick()
        assertFalse(viewModel.isScanning.value)
    }

    @Test
    fun refusedLocationIsAskedForAndOnlyTheActivationPromptShows() {
        // After location is denied and the activity is recreated, it must request exactly that one
        // permission.
        shadowOf(ui.activity.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ui.activityRule.scenario.recreate()
        ui.onNodeWithText("Turn on Bluetooth and Location").assertExists()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(ui.activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
