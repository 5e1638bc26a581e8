/*
 * Declares the suspend operations on the btle_devices table, keyed by deviceAddress. insert
 * replaces any row with the same address, and update and delete match rows by primary key. The
 * queries return either every row or the single row for one address, which is null when there is
 * none.
 */
package com.example.leofindit.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface BTLEDeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(device: BTLEDeviceEntity)

    @Delete
    suspend fun delete(device: BTLEDeviceEntity)

    @Update
    suspend fun update(device: BTLEDeviceEntity)

    @Query("SELECT * FROM btle_devices")
    suspend fun getAllDevices(): List<BTLEDeviceEntity>

    @Query("SELECT * FROM btle_devices WHERE deviceAddress = :deviceAddress")
    suspend fun getDeviceByAddress(deviceAddress: String): BTLEDeviceEntity?
}
