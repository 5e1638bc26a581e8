/*
 * Defines a Room database with one table of BTLEDeviceEntity rows, and a subclass that supplies by
 * hand what Room needs to run it. That subclass provides the SQLite open helper that creates the
 * btle_devices table, the invalidation tracker for that table and the DAO instance. open builds
 * the database from the application context, so keeping the database does not keep an activity
 * alive.
 */
package com.example.leofindit.model

import android.content.Context
import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Database(entities = [BTLEDeviceEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun btleDeviceDao(): BTLEDeviceDao

    companion object {
        fun open(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "leofindit.db").build()
    }
}

/**
 * Written by hand in the style of Room's generated code (room-compiler is not run, as it would
 * generate a second BTLEDeviceDao_Impl); Room.databaseBuilder finds it by its name.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * lazy creates one DAO for each database instance on first use, and every later call returns
     * that same DAO.
     */
    private val _btleDeviceDao by lazy { BTLEDeviceDao_Impl(this) }

    override fun btleDeviceDao(): BTLEDeviceDao = _btleDeviceDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            // Runs only when the database file is first created. The statement makes deviceAddress
            // the primary key, so inserting a second row with the same address conflicts on it.
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(
                "CREATE TABLE IF NOT EXISTS `btle_devices` (`deviceAddress` TEXT NOT NULL, `deviceManufacturer` TEXT NOT NULL, " +
                    "`deviceType` TEXT NOT NULL, `signalStrength` INTEGER NOT NULL, `isSafe` INTEGER NOT NULL, " +
                    "`isSuspicious` INTEGER NOT NULL, PRIMARY KEY(`deviceAddress`))"
            )

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "btle_devices")

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `btle_devices`")
    }
}
