/*
 * Holds one heard device with the user's nickname and flags; toEntity keeps only the flags and
 * scan details, so nickname, advertised name and lastSeen never reach btle_devices.
 */
package com.example.leofindit.model

/**
 * A device heard in a scan. Its name is the nickname once one is set, else the advertised name.
 */
data class BtleDevice(
    val deviceAddress: String,
    val advertisedName: String? = null,
    val nickname: String? = null,
    val deviceManufacturer: String = "Unknown",
    val deviceType: String = "Tag",
    val signalStrength: Int = 0,
    val isSafe: Boolean = false,
    val isSuspicious: Boolean = false,
    val lastSeen: Long = System.currentTimeMillis()
) {
    /**
     * The nickname wins over the advertised name, and the fixed fallback shows only when neither
     * is set.
     */
    val deviceName: String get() = nickname ?: advertisedName ?: "Unknown Device"

    /** The segment that shows the flags: 0 Safe, 1 Unknown, 2 Suspicious. */
    val selectedIndex: Int get() = if (isSafe) 0 else if (isSuspicious) 2 else 1

    fun toEntity() = BTLEDeviceEntity(deviceAddress, deviceManufacturer, deviceType, signalStrength, isSafe, isSuspicious)
}
