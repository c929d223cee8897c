/*
 * Stores LockLogReadout entities in the LockLogReadout table and reads them back as live lists.
 * Each readout maps to eight columns. Ids and times are converted to text, and the whole entries
 * list is serialised into one text column by an EntriesConverter owned by this instance. Inserts,
 * batch deletes and a prepared delete by system and access point each run in their own
 * transaction. observeBySystemId reruns its query whenever the table changes.
 */
package app.lock.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.EntriesConverter;
import app.convert.UuidConverter;
import app.convert.ZonedDateTimeConverter;

import com.gardador.servicetool.common_android.db.entity.LockLogReadout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.threeten.bp.ZonedDateTime;

@SuppressWarnings("unchecked")
public final class LockLogReadoutDaoImpl implements LockLogReadoutDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockLogReadout> __insertionAdapterOfLockLogReadout;

  private final EntityDeletionOrUpdateAdapter<LockLogReadout> __deletionAdapterOfLockLogReadout;

  /**
   * One compiled DELETE reused across calls. acquire hands it out and release returns it, so every
   * call must pair them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySystemAndAccessPoint;

  /**
   * Serialises the entries list for column 8 on insert and parses it back on read; this one
   * instance serves both directions.
   */
  private final EntriesConverter entriesConverter = new EntriesConverter();

  public LockLogReadoutDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockLogReadout = new EntityInsertionAdapter<LockLogReadout>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 follow the column list, and bind below fills them in that order.
        return "INSERT OR REPLACE INTO `LockLogReadout` (`systemId`,`accessPointId`,`readoutId`,`readoutTime`,`firmwareVersion`,`doorId`,`lockId`,`entries`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockLogReadout value) {
        final String _tmp;
        _tmp = UuidConverter.toText(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // accessPointId is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(2, value.getAccessPointId());
        final String _tmp_1;
        _tmp_1 = UuidConverter.toText(value.getReadoutId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ZonedDateTimeConverter.toText(value.getReadoutTime());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirmwareVersion());
        }
        final String _tmp_3;
        _tmp_3 = UuidConverter.toText(value.getDoorId());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = UuidConverter.toText(value.getLockId());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        // The whole entries list becomes one text value; a null result is stored as NULL.
        _tmp_5 = entriesConverter.toText(value.getEntries());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfLockLogReadout = new EntityDeletionOrUpdateAdapter<LockLogReadout>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on system id and access point id only, so one entity removes every row
        // stored for that pair, whatever its readout id.
        return "DELETE FROM `LockLogReadout` WHERE `systemId` = ? AND `accessPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockLogReadout value) {
        final String _tmp;
        _tmp = UuidConverter.toText(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getAccessPointId());
      }
    };
    this.__preparedStmtOfDeleteBySystemAndAccessPoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LockLogReadout WHERE systemId =? AND accessPointId = ?";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes; EntriesConverter is created locally and the others are called
   * statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(LockLogReadout... lockEntries) {
    // Throws if called from within a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entry, in argument order, each being the id of the row just
      // written.
      long[] _result = __insertionAdapterOfLockLogReadout.insertAndReturnIdsArray(lockEntries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If any insert throws, the transaction ends without success and none of the entries are
      // kept.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(LockLogReadout... lockEntries) {
    // Sums affected rows across all entries. Entries with no stored match add 0, so an empty
    // argument returns 0.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLockLogReadout.handleMultiple(lockEntries);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBySystemAndAccessPoint(String systemId, int accessPointId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens. The statement is released in the finally block
    // after the transaction ends, so it returns for reuse even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySystemAndAccessPoint.acquire();
    int _argIndex = 1;
    // A null systemId binds NULL, which never equals any stored id, so nothing is deleted and 0 is
    // returned.
    if (systemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, systemId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accessPointId);
    __db.beginTransaction();
    try {
      // Returns how many rows the DELETE removed, for example 3 when three readouts share that
      // system and access point.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySystemAndAccessPoint.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LockLogReadout>> observeBySystemId(String systemId) {
    // systemId is compared as text, so it must be in the form UuidConverter.toText stores.
    final String _sql = "SELECT * FROM LockLogReadout WHERE systemId = ?";
    // Kept for every rerun of the live query and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (systemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemId);
    }
    // Reruns on any write to the LockLogReadout table, emitting a fresh list each time; the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LockLogReadout"}, false, new Callable<List<LockLogReadout>>() {
      @Override
      public List<LockLogReadout> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are found by name once per run; a missing column throws rather than reading
          // the wrong data.
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
          final int _cursorIndexOfReadoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "readoutId");
          final int _cursorIndexOfReadoutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readoutTime");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
          final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "entries");
          final List<LockLogReadout> _result = new ArrayList<LockLogReadout>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockLogReadout _item;
            final UUID _tmpSystemId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSystemId);
            }
            _tmpSystemId = UuidConverter.fromText(_tmp);
            final int _tmpAccessPointId;
            // Read without an isNull check, matching insert, which always binds an int here.
            _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
            final UUID _tmpReadoutId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReadoutId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReadoutId);
            }
            _tmpReadoutId = UuidConverter.fromText(_tmp_1);
            final ZonedDateTime _tmpReadoutTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReadoutTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReadoutTime);
            }
            _tmpReadoutTime = ZonedDateTimeConverter.fromText(_tmp_2);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final UUID _tmpDoorId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDoorId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDoorId);
            }
            _tmpDoorId = UuidConverter.fromText(_tmp_3);
            final UUID _tmpLockId;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLockId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLockId);
            }
            _tmpLockId = UuidConverter.fromText(_tmp_4);
            // The list is untyped here; its elements are whatever entriesConverter.fromText
            // produces from the stored text.
            final List _tmpEntries;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEntries)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEntries);
            }
            _tmpEntries = entriesConverter.fromText(_tmp_5);
            // Each row yields one readout, so the result is an empty list, not null, when nothing
            // matches.
            _item = new LockLogReadout(_tmpSystemId,_tmpAccessPointId,_tmpReadoutId,_tmpReadoutTime,_tmpFirmwareVersion,_tmpDoorId,_tmpLockId,_tmpEntries);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, even when parsing throws; the query stays held for
          // later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to its pool once the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
