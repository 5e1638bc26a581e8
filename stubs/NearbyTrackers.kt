// Stand-in for Bluetooth LE trackers near the phone (Robolectric has no radio). Each tracker's
// advertisement is built as the raw bytes a radio would receive (its name and manufacturer-specific
// data), parsed into a ScanRecord and delivered to every scan that the app registered with
// Robolectric's shadow BluetoothLeScanner and whose filters match it.
package com.example.leofindit.stubs

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

data class Tracker(
    val address: String,
    val name: String,
    val companyId: Int?,
    val deviceClass: Int = BluetoothClass.Device.Major.UNCATEGORIZED,
    val rssi: Int = -60
)

object NearbyTrackers {
    val trackers = listOf(
        Tracker("C0:FF:EE:00:00:01", "AirTag", 0x004C, rssi = -48),
        Tracker("C0:FF:EE:00:00:02", "Galaxy SmartTag", 0x0075, rssi = -71),
        Tracker("C0:FF:EE:00:00:03", "Pixel 8", 0x00E0, BluetoothClass.Device.Major.PHONE, rssi = -80)
    )

    /** Every tracker advertises once. */
    fun advertiseAll() = trackers.forEach { advertise(it) }

    /** Delivers one advertisement of the tracker; returns how many scans received it. */
    fun advertise(tracker: Tracker): Int {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        val device = adapter.getRemoteDevice(tracker.address)
        shadowOf(device).setBluetoothClass(BluetoothClass(tracker.deviceClass))
        val record = ScanRecord.parseFromBytes(advertisement(tracker))
        val result = ScanResult(device, record, tracker.rssi, SystemClock.elapsedRealtimeNanos())
        val scanner = adapter.bluetoothLeScanner ?: return 0
        val scans = shadowOf(scanner).activeScans.filter { scan ->
            scan.scanFilters().isNullOrEmpty() || scan.scanFilters().any { it.matches(result) }
        }
        // Results go straight to onScanResult with CALLBACK_TYPE_ALL_MATCHES whatever ScanSettings
        // the scan was started with, unlike a real scanner, which follows the settings' callback
        // type and report delay.
        scans.forEach { it.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        return scans.size
    }

    /** AD structures: flags, complete local name (0x09), manufacturer-specific data (0xFF). */
    private fun advertisement(tracker: Tracker): ByteArray {
        val name = tracker.name.toByteArray()
        val flags = byteArrayOf(2, 0x01, 0x06)
        val nameField = byteArrayOf((name.size + 1).toByte(), 0x09) + name
        val maker = tracker.companyId?.let {
            byteArrayOf(5, 0xFF.toByte(), (it and 0xFF).toByte(), (it shr 8).toByte(), 0x12, 0x19)
        } ?: byteArrayOf()
        return flags + nameField + maker
    }
}
