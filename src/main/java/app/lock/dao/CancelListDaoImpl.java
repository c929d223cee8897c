/*
 * Maps CancelList entities to the CancelList table by hand. The system id is stored as text
 * through UuidConverter, and the cancelled-key list is stored as JSON text through a per-instance
 * converter; both are turned back when reading. The write methods are blocking, and each runs in
 * its own transaction. The read returns LiveData whose query Room's invalidation tracker reruns
 * whenever the CancelList table changes.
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

import app.convert.CancelledKeyJsonConverter;
import app.convert.UuidConverter;

import com.gardador.servicetool.common_android.db.entity.CancelList;
import com.gardador.servicetool.common_android.db.entity.CancelledKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class CancelListDaoImpl implements CancelListDao {
    /**
     * A single converter instance serves both the insert binding and the LiveData reads of this
     * DAO.
     */
    private final CancelledKeyJsonConverter converter = new CancelledKeyJsonConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CancelList> insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CancelListDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<CancelList>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any row that clashes on a unique key and inserts this one in
                // its place.
                return "INSERT OR REPLACE INTO `CancelList` (`systemId`,`accessPointId`,`cancelData`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CancelList value) {
                String _tmp = UuidConverter.fromUuid(value.getSystemId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                statement.bindLong(2, value.getAccessPointId());
                // If the converter returns null for the key list, the column is bound as NULL.
                String _tmp2 = converter.toJson(value.getCancelData());
                if (_tmp2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp2);
                }
            }
        };
        // The deletion adapter is created but not kept
        new EntityDeletionOrUpdateAdapter<CancelList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CancelList` WHERE `systemId` = ? AND `accessPointId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CancelList value) {
                String _tmp = UuidConverter.fromUuid(value.getSystemId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                statement.bindLong(2, value.getAccessPointId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CancelList";
            }
        };
    }

    @Override
    public void insert(CancelList... arr) {
        // Fails fast if the calling thread is inside a coroutine-based transaction, since this
        // blocking call opens its own transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities in the varargs array are written in one transaction, so an exception on
            // any of them rolls back the whole batch; an empty array commits nothing.
            this.insertAdapter.insert(arr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally, after
        // the transaction ends, so that a later call can reuse it.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<CancelList>> getCancelLists(String systemId) {
        // The systemId string is compared with the stored text exactly as given, so it must be in
        // the form UuidConverter.fromUuid writes. A null argument binds NULL, and since NULL never
        // equals anything in SQL, the query then returns no rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CancelList WHERE systemId = ?", 1);
        if (systemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, systemId);
        }
        // false means the query is not wrapped in a transaction. The callable runs each time the
        // LiveData becomes active, or when CancelList is invalidated while the LiveData is
        // observed.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"CancelList"}, false, new Callable<List<CancelList>>() {
            @Override
            public List<CancelList> call() throws Exception {
                Cursor _cursor = DBUtil.query(CancelListDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
                    int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
                    int _cursorIndexOfCancelData = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelData");
                    List<CancelList> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpSystemId = _cursor.isNull(_cursorIndexOfSystemId) ? null : _cursor.getString(_cursorIndexOfSystemId);
                        UUID _tmpSystemId2 = UuidConverter.toUuid(_tmpSystemId);
                        int _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
                        String _tmpCancelData = _cursor.isNull(_cursorIndexOfCancelData) ? null : _cursor.getString(_cursorIndexOfCancelData);
                        // The JSON text of each row is decoded back into the cancelled-key list; a
                        // NULL column reaches the converter as null.
                        ArrayList<CancelledKey> _tmpCancelData2 = CancelListDaoImpl.this.converter.fromJson(_tmpCancelData);
                        _result.add(new CancelList(_tmpSystemId2, _tmpAccessPointId, _tmpCancelData2));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the same bound query object is rerun
                    // on every invalidation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this callable is garbage-collected, that
                // is, once nothing refers to the LiveData built on it.
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list of required converter classes to Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
