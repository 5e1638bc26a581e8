/*
 * Checks the AirTag's details screen. Every test first starts a scan, lets all the trackers
 * advertise and taps the AirTag row, then covers copying the address, locating, nicknames and the
 * website link. Robolectric shadows record the clipboard, toasts and started intents, so the tests
 * can read what the screen did.
 */
package com.example.leofindit

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.leofindit.stubs.NearbyTrackers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrackerDetailsTest {
    private val host = Host()

    @get:Rule
    val rule = host.rule
    private val ui get() = host.compose
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val airTag = NearbyTrackers.trackers[0]

    @Before
    fun openAirTag() {
        ui.onNodeWithContentDescription("Start Scan").performClick()
        NearbyTrackers.advertiseAll()
        ui.onNodeWithText("AirTag").performClick()
    }

    @Test
    fun showsTheTrackerAndCopiesItsAddress() {
        ui.onNodeWithText("AirTag").assertExists()
        ui.onNodeWithText("Last seen: ", substring = true).assertExists()
        ui.onNodeWithText("Manufacturer: Apple").assertExists()
        ui.onNodeWithText("Address: ${airTag.address}").performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(airTag.address, clipboard!!.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun locateOpensPrecisionFindingForThatTrackerOnly() {
        ui.onNodeWithText("Locate Tracker").performScrollTo().performClick()
        ui.onNodeWithText("Device is out of range").assertExists()
        // Precision finding scans for the AirTag's address only, so the SmartTag reaches no scan
        // and the count is 0.
        assertEquals(0, NearbyTrackers.advertise(NearbyTrackers.trackers[1]))
        NearbyTrackers.advertise(airTag)
        // -48 is the rssi that NearbyTrackers gives the AirTag.
        ui.onNodeWithText("Signal strength: -48 dBm").assertExists()
        assertEquals("Precision Finding/{address}", ui.activity.navController.currentDestination?.route)
    }

    @Test
    fun locateForATrackerNoLongerListedReturnsToManualScan() {
        ui.onNodeWithText("Locate Tracker").performScrollTo().performClick()
        // The precision scan cleared the list and the AirTag has not advertised since, so going
        // back shows the details without a connection.
        ui.onNodeWithContentDescription("Back").performClick()
        ui.onNodeWithText("No Connection").assertExists()
        ui.onNodeWithText("Locate Tracker").performScrollTo().performClick()
        // With the device no longer listed, Locate shows a toast and returns to Manual Scan,
        // leaving no entry to go back to.
        assertEquals("Device is out of range", ShadowToast.getTextOfLatestToast())
        ui.onNodeWithText("Manual Scan").assertExists()
        assertNull(ui.activity.navController.previousBackStackEntry)
    }

    @Test
    fun nicknameShowsAfterSaveAndABlankOneChangesNothing() {
        ui.onNodeWithText("Create Nickname").performScrollTo().performClick()
        ui.onNodeWithText("Nickname").performTextInput("Keys")
        // Saving replaces the advertised name with Keys; the second save has an empty field and is
        // ignored, because blank nicknames change nothing.
        ui.onNodeWithText("Save").performClick()
        ui.onNodeWithText("Keys").assertExists()
        ui.onNodeWithText("Create Nickname").performScrollTo().performClick()
        ui.onNodeWithText("Save").performClick()
        ui.onNodeWithText("Keys").assertExists()
        ui.onNodeWithText("Locate Tracker").performScrollTo().performClick()
        // The new scan clears the list, but the view model still holds the nickname, so the AirTag
        // shows Keys again when it is heard.
        NearbyTrackers.advertise(airTag)
        ui.onNodeWithText("Keys").assertExists()
    }

    @Test
    fun websiteRowOpensTheManufacturersSite() {
        ui.onNodeWithText("Manufacture's Website").performScrollTo().performClick()
        // Robolectric records the intent the screen launched rather than opening a browser.
        val intent = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.apple.com", intent.dataString)
    }
}
