/*
 * Stores, removes, changes and reads BTLE device records in the btle_devices table of a Room
 * database. Each operation is a suspending call that hands its result back through a Kotlin
 * Continuation. The constructor builds three statement adapters once, each pairing SQL text with a
 * bind routine that copies entity getters into numbered placeholders; insert, delete and update
 * run those adapters inside a write transaction. The two reads run a query with a cancellation
 * signal and map cursor columns back into entities. Booleans are stored as 0 or 1 integers, and
 * deviceAddress is the column used to pick rows for delete, update and lookup.
 */
package com.example.leofindit.model;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BTLEDeviceDao_Impl implements BTLEDeviceDao {
  // Shared by all three adapters and both queries; its transaction calls bracket every write
  // below.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<BTLEDeviceEntity> __insertionAdapterOfBTLEDeviceEntity;

  // Delete and update adapters share one adapter type and differ only in their SQL and bind
  // routine.
  private final EntityDeletionOrUpdateAdapter<BTLEDeviceEntity> __deletionAdapterOfBTLEDeviceEntity;

  private final EntityDeletionOrUpdateAdapter<BTLEDeviceEntity> __updateAdapterOfBTLEDeviceEntity;

  public BTLEDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBTLEDeviceEntity = new EntityInsertionAdapter<BTLEDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary key is
        // replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `btle_devices` (`deviceAddress`,`deviceManufacturer`,`deviceType`,`signalStrength`,`isSafe`,`isSuspicious`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BTLEDeviceEntity value) {
        // Placeholder indices must stay in step with the column order in the INSERT text above.
        stmt.bindString(1, value.getDeviceAddress());
        stmt.bindString(2, value.getDeviceManufacturer());
        stmt.bindString(3, value.getDeviceType());
        stmt.bindLong(4, value.getSignalStrength());
        final int _tmp;
        // SQLite has no boolean type, so true binds as 1 and false as 0; the reads turn any
        // nonzero value back into true.
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSuspicious() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfBTLEDeviceEntity = new EntityDeletionOrUpdateAdapter<BTLEDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the address is matched, so the other fields of the passed entity have no effect on
        // which row goes.
        return "DELETE FROM `btle_devices` WHERE `deviceAddress` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BTLEDeviceEntity value) {
        stmt.bindString(1, value.getDeviceAddress());
      }
    };
    this.__updateAdapterOfBTLEDeviceEntity = new EntityDeletionOrUpdateAdapter<BTLEDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // Seven placeholders: six SET values, then the WHERE key; OR ABORT undoes this statement
        // if it breaks a constraint.
        return "UPDATE OR ABORT `btle_devices` SET `deviceAddress` = ?,`deviceManufacturer` = ?,`deviceType` = ?,`signalStrength` = ?,`isSafe` = ?,`isSuspicious` = ? WHERE `deviceAddress` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BTLEDeviceEntity value) {
        stmt.bindString(1, value.getDeviceAddress());
        stmt.bindString(2, value.getDeviceManufacturer());
        stmt.bindString(3, value.getDeviceType());
        stmt.bindLong(4, value.getSignalStrength());
        final int _tmp;
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSuspicious() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // The WHERE key reuses the same getter as parameter 1, so the row chosen is the one whose
        // address equals the entity's own; an entity with address "A" updates only the row keyed
        // "A", and if none exists nothing changes.
        stmt.bindString(7, value.getDeviceAddress());
      }
    };
  }

  @Override
  public Object insert(final BTLEDeviceEntity device, Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable as a write on its transaction context; the
    // Object result is the suspended call's outcome delivered via the Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the insert to commit; if
        // insert throws, the finally block ends the transaction unmarked and the change is rolled
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBTLEDeviceEntity.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BTLEDeviceEntity device, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned count of deleted rows is discarded, so deleting a device that is not
          // stored completes silently.
          __deletionAdapterOfBTLEDeviceEntity.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BTLEDeviceEntity device, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of updated rows is likewise ignored, so updating a missing address is not
          // reported.
          __updateAdapterOfBTLEDeviceEntity.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDevices(Continuation<? super List<BTLEDeviceEntity>> $completion) {
    final String _sql = "SELECT * FROM btle_devices";
    // Acquired from Room's statement pool with zero arguments; it is released in the finally block
    // below and must not be reused after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BTLEDeviceEntity>>() {
      @Override
      public List<BTLEDeviceEntity> call() throws Exception {
        // The false flag means the query is not wrapped in its own transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the SELECT * column order does not matter; a missing
          // column throws instead of reading the wrong data.
          final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signalStrength");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSafe");
          final int _cursorIndexOfIsSuspicious = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuspicious");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<BTLEDeviceEntity> _result = new ArrayList<BTLEDeviceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BTLEDeviceEntity _item;
            final String _tmpDeviceAddress;
            _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
            final String _tmpDeviceManufacturer;
            _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            final int _tmpSignalStrength;
            _tmpSignalStrength = _cursor.getInt(_cursorIndexOfSignalStrength);
            final boolean _tmpIsSafe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSafe);
            // Any nonzero stored value reads as true, e.g. 1 or 2 both give true, 0 gives false.
            _tmpIsSafe = _tmp != 0;
            final boolean _tmpIsSuspicious;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuspicious);
            _tmpIsSuspicious = _tmp_1 != 0;
            _item = new BTLEDeviceEntity(_tmpDeviceAddress,_tmpDeviceManufacturer,_tmpDeviceType,_tmpSignalStrength,_tmpIsSafe,_tmpIsSuspicious);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees them even when mapping
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDeviceByAddress(final String deviceAddress,
      Continuation<? super BTLEDeviceEntity> $completion) {
    final String _sql = "SELECT * FROM btle_devices WHERE deviceAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 in the WHERE clause receives the address before the query runs.
    _statement.bindString(_argIndex, deviceAddress);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BTLEDeviceEntity>() {
      @Override
      public BTLEDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signalStrength");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSafe");
          final int _cursorIndexOfIsSuspicious = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuspicious");
          final BTLEDeviceEntity _result;
          // Only the first row is read; if the address matches nothing, null is passed back to the
          // caller.
          if(_cursor.moveToFirst()) {
            final String _tmpDeviceAddress;
            _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
            final String _tmpDeviceManufacturer;
            _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            final int _tmpSignalStrength;
            _tmpSignalStrength = _cursor.getInt(_cursorIndexOfSignalStrength);
            final boolean _tmpIsSafe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp != 0;
            final boolean _tmpIsSuspicious;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuspicious);
            _tmpIsSuspicious = _tmp_1 != 0;
            _result = new BTLEDeviceEntity(_tmpDeviceAddress,_tmpDeviceManufacturer,_tmpDeviceType,_tmpSignalStrength,_tmpIsSafe,_tmpIsSuspicious);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, since every column maps to a string, int or boolean stored as
  // an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
