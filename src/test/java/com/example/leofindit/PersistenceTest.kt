/*
 * Checks that Safe and Suspicious choices reach the btle_devices table and come back. The first
 * test goes through the DAO directly; the others advertise the AirTag into a running scan and open
 * its details. Writes run in view-model coroutines, so eventually polls the database until they
 * land. The last test builds a second BtleViewModel to show that stored flags are applied to a
 * device it hears for the first time.
 */
package com.example.leofindit

import android.app.Application
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.example.leofindit.model.AppDatabase
import com.example.leofindit.model.BTLEDeviceEntity
import com.example.leofindit.stubs.NearbyTrackers
import com.example.leofindit.viewModels.BtleViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    private val host = Host()

    @get:Rule
    val rule = host.rule
    private val ui get() = host.compose
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val dao by lazy { AppDatabase.open(app).btleDeviceDao() }
    private val airTag = NearbyTrackers.trackers[0]

    @Test
    fun daoKeepsOneRowPerAddress() = runBlocking {
        val row = BTLEDeviceEntity("AA:BB:CC:DD:EE:FF", "Apple", "Tag", -50, isSafe = true, isSuspicious = false)
        dao.insert(row)
        // A second insert with the same address replaces the row, so the one row left holds -60.
        dao.insert(row.copy(signalStrength = -60))
        assertEquals(listOf(row.copy(signalStrength = -60)), dao.getAllDevices())
        dao.update(row.copy(isSafe = false, isSuspicious = true))
        assertEquals(row.copy(isSafe = false, isSuspicious = true), dao.getDeviceByAddress(row.deviceAddress))
        dao.delete(row)
        assertEquals(emptyList<BTLEDeviceEntity>(), dao.getAllDevices())
        assertNull(dao.getDeviceByAddress("00:00:00:00:00:00"))
    }

    private fun openAirTag() {
        ui.onNodeWithContentDescription("Start Scan").performClick()
        NearbyTrackers.advertise(airTag)
        ui.onNodeWithText("AirTag").performClick()
    }

    /** Lets the main looper run the view model's coroutines until the condition holds. */
    private fun eventually(condition: () -> Boolean) {
        // There are 500 rounds with a 10ms sleep each, so it waits at least five seconds before
        // failing with the current list and the stored rows.
        repeat(500) {
            ui.waitForIdle()
            if (condition()) return
            Thread.sleep(10)
        }
        // On timeout, each thread's top 25 frames are printed to show where a coroutine is stuck.
        Thread.getAllStackTraces().forEach { (t, st) -> println("THREAD ${t.name} ${t.state}\n  " + st.take(25).joinToString("\n  ")) }
        throw AssertionError("condition not met " + androidx.lifecycle.ViewModelProvider(ui.activity)[BtleViewModel::class.java].scannedDevices.value + runBlocking { dao.getAllDevices() })
    }

    /**
     * Gives null when there is no row, which is how Unknown is stored.
     */
    private fun storedFlags() = runBlocking { dao.getDeviceByAddress(airTag.address)?.let { it.isSafe to it.isSuspicious } }

    @Test
    fun segmentsAndIgnoreSwitchShareTheChoiceAndKeepIt() {
        openAirTag()
        ui.onNodeWithText("Suspicious").performClick()
        eventually { storedFlags() == (false to true) }
        // The ignore switch shares the device's flags with the segments: turning it on selects
        // Safe and rewrites the row.
        ui.onNode(isToggleable()).performScrollTo().performClick()
        ui.onNode(isToggleable()).assertIsOn()
        ui.onNodeWithText("Safe").assertIsSelected()
        eventually { storedFlags() == (true to false) }
        // Turning it off selects Unknown, which deletes the row.
        ui.onNode(isToggleable()).performClick()
        ui.onNodeWithText("Unknown").assertIsSelected()
        eventually { storedFlags() == null }
    }

    @Test
    fun aTrackerMarkedSafeIsSafeAgainWhenHeardByANewViewModel() {
        openAirTag()
        ui.onNodeWithText("Safe").performClick()
        eventually { storedFlags() == (true to false) }
        // A new view model starts with an empty seen map, so its first result makes it read the
        // row and mark the device Safe.
        val restarted = BtleViewModel(app)
        restarted.startScanning()
        NearbyTrackers.advertise(airTag)
        eventually { restarted.scannedDevices.value.single().isSafe }
    }
}
