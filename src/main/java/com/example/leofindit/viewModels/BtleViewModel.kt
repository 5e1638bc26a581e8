/*
 * Connects the platform BLE scanner to the UI. Each ScanResult goes through onResult into the seen
 * map and the scannedDevices flow, and edit keeps both in step when the user sets a nickname or a
 * segment. Flag changes are written through the DAO on viewModelScope, and stored flags are read
 * back the first time this view model hears a device.
 */
package com.example.leofindit.viewModels

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.leofindit.model.AppDatabase
import com.example.leofindit.model.BtleDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the BLE scan and holds what it found. scannedDevices lists each device heard since the
 * current scan started, once; every device heard before keeps its last state (nickname and flags
 * included) for when it shows again. Safe and Suspicious flags are kept in the btle_devices table.
 */
@SuppressLint("MissingPermission")
class BtleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.open(application).btleDeviceDao()
    private val adapter = application.getSystemService(BluetoothManager::class.java)?.adapter
    /**
     * Outlives each scan, because startScanning clears only the listed devices.
     */
    private val seen = mutableMapOf<String, BtleDevice>()

    private val _scannedDevices = MutableStateFlow<List<BtleDevice>>(emptyList())
    val scannedDevices: StateFlow<List<BtleDevice>> = _scannedDevices.asStateFlow()
    private val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) = onResult(result)
    }

    /** Starts a new scan, for the given address only when one is given. */
    fun startScanning(address: String? = null) {
        // bluetoothLeScanner is null while Bluetooth is off, so nothing starts and isScanning
        // keeps its value.
        val scanner = adapter?.bluetoothLeScanner ?: return
        // Stopping first keeps the single callback from being registered twice; Android answers
        // SCAN_FAILED_ALREADY_STARTED for a callback that is already in use.
        scanner.stopScan(scanCallback)
        _scannedDevices.value = emptyList()
        val filters = address?.let { listOf(ScanFilter.Builder().setDeviceAddress(it).build()) }
        scanner.startScan(filters, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback)
        _isScanning.value = true
    }

    fun stopScanning() {
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        _isScanning.value = false
    }

    /**
     * Throws NoSuchElementException when the address is not listed now, for example after a new
     * scan has cleared the list.
     */
    fun findDevice(address: String): BtleDevice = _scannedDevices.value.first { it.deviceAddress == address }

    /** The device as it is listed now, else as it was last heard. */
    fun lastKnown(address: String): BtleDevice? = seen[address]

    /** Sets the flags of a segment (0 Safe, 1 Unknown, 2 Suspicious) and keeps them, or forgets Unknown. */
    fun setSelectedIndex(address: String, index: Int) {
        // Index 0 sets isSafe, 2 sets isSuspicious and any other index clears both; an address
        // never heard returns here before the database is touched.
        val device = edit(address) { it.copy(isSafe = index == 0, isSuspicious = index == 2) } ?: return
        viewModelScope.launch {
            // Unknown is stored as the absence of a row, so index 1 deletes it and the other
            // indexes insert it.
            if (index == 1) dao.delete(device.toEntity()) else dao.insert(device.toEntity())
        }
    }

    fun setNickname(address: String, nickname: String) {
        // Blank text changes nothing; other text is trimmed first, so "  Keys " is stored as
        // "Keys".
        if (nickname.isNotBlank()) edit(address) { it.copy(nickname = nickname.trim()) }
    }

    private fun edit(address: String, change: (BtleDevice) -> BtleDevice): BtleDevice? {
        // Gives null when the address was never heard; a device that is in seen but not listed now
        // is changed in seen only.
        val device = seen[address]?.let(change) ?: return null
        seen[address] = device
        _scannedDevices.update { list -> list.map { if (it.deviceAddress == address) device else it } }
        return device
    }

    private fun onResult(result: ScanResult) {
        val address = result.device.address
        val known = seen[address]
        // A known device keeps its name, manufacturer, type, nickname and flags; only the signal
        // strength and lastSeen come from the new result.
        val device = known?.copy(signalStrength = result.rssi, lastSeen = System.currentTimeMillis())
            ?: BtleDevice(
                deviceAddress = address,
                advertisedName = result.scanRecord?.deviceName ?: result.device.name,
                deviceManufacturer = manufacturerOf(result),
                deviceType = typeOf(result.device.bluetoothClass),
                signalStrength = result.rssi
            )
        seen[address] = device
        // The first result since the scan started is appended and later ones replace it in place,
        // so each address is listed once.
        if (_scannedDevices.value.none { it.deviceAddress == address }) _scannedDevices.update { it + device }
        else edit(address) { device }
        // Only the first hearing in this view model reads the stored row; with no row the device
        // stays Unknown.
        if (known == null) viewModelScope.launch {
            val row = dao.getDeviceByAddress(address) ?: return@launch
            edit(address) { it.copy(isSafe = row.isSafe, isSuspicious = row.isSuspicious) }
        }
    }

    companion object {
        /** Bluetooth SIG company identifiers of a few makers of trackers. */
        private val companies = mapOf(0x004C to "Apple", 0x0075 to "Samsung", 0x00E0 to "Google", 0x0006 to "Microsoft", 0x067C to "Tile")

        fun manufacturerOf(result: ScanResult): String {
            val data = result.scanRecord?.manufacturerSpecificData ?: return "Unknown"
            // Only the lowest company id counts, because SparseArray keeps its keys in ascending
            // order. For example, 0x004C gives Apple, and an id that is not in companies gives
            // Unknown.
            return (if (data.size() > 0) companies[data.keyAt(0)] else null) ?: "Unknown"
        }

        /** The categories of the filter side sheet. */
        fun typeOf(bluetoothClass: BluetoothClass?): String = when (bluetoothClass?.majorDeviceClass) {
            BluetoothClass.Device.Major.PHONE -> "Phone"
            BluetoothClass.Device.Major.COMPUTER -> "Computer"
            BluetoothClass.Device.Major.AUDIO_VIDEO -> "Speaker"
            else -> "Tag"
        }
    }
}
