package com.example.leofindit.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of btle_devices: the flags the user chose for a device, kept across scans and restarts.
 */
@Entity(tableName = "btle_devices")
data class BTLEDeviceEntity(
    @PrimaryKey val deviceAddress: String,
    val deviceManufacturer: String,
    val deviceType: String,
    val signalStrength: Int,
    val isSafe: Boolean,
    val isSuspicious: Boolean
)
