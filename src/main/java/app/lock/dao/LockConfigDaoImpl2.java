/*
 * Persists LockConfigPendingApplied records and changes or removes them by status, using blocking
 * Room calls. Each write runs in its own transaction on a shared statement that is bound, executed
 * and released in turn. UUID fields become text through UuidConverter, appliedOn becomes text
 * through ZonedDateTimeConverter, and the status enum becomes an integer through
 * LockStatusConverter. Every filter on these columns must therefore bind values converted the same
 * way. Reads come back as LiveData that Room reruns when the table changes, holding only the rows
 * of one system whose stored status is 3 or 7.
 */
package app.lock.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.LockStatusConverter;
import app.convert.UuidConverter;
import app.convert.ZonedDateTimeConverter;

import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus;
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.threeten.bp.ZonedDateTime;

/**
 * Implements KeyDao by hand. Each of the three shared statements keeps one compiled SQL statement
 * for reuse across calls on this database.
 */
public final class LockConfigDaoImpl2 implements KeyDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LockConfigPendingApplied> insertAdapter;
    private final SharedSQLiteStatement deleteByStatus;
    private final SharedSQLiteStatement updateStatus;
    private final SharedSQLiteStatement updateStatusByStatus;

    public LockConfigDaoImpl2(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<LockConfigPendingApplied>(__db) {
            @Override
            public String createQuery() {
                // The nine placeholders match the nine bind indexes below, in column order. OR
                // REPLACE swaps out any row that clashes on a unique key.
                return "INSERT OR REPLACE INTO `LockConfigPendingApplied` (`systemId`,`doorName`,`accessPointId`,`doorId`,`lockId`,`version`,`appliedOn`,`appliedBy`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LockConfigPendingApplied value) {
                // Null UUIDs, strings and dates all bind NULL, while accessPointId and the
                // converted status are always bound as numbers.
                String _tmp = UuidConverter.fromUuid(value.getSystemId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                if (value.getDoorName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDoorName());
                }
                statement.bindLong(3, value.getAccessPointId());
                String _tmp2 = UuidConverter.fromUuid(value.getDoorId());
                if (_tmp2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp2);
                }
                String _tmp3 = UuidConverter.fromUuid(value.getLockId());
                if (_tmp3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp3);
                }
                if (value.getVersion() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getVersion());
                }
                // appliedOn is stored as the text ZonedDateTimeConverter produces, and the same
                // converter parses it back on read.
                String _tmp4 = ZonedDateTimeConverter.fromDateTime(value.getAppliedOn());
                if (_tmp4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp4);
                }
                String _tmp5 = UuidConverter.fromUuid(value.getAppliedBy());
                if (_tmp5 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp5);
                }
                // Status is stored as the integer LockStatusConverter maps it to; the raw 3 and 7
                // in loadPendingApplied depend on that mapping.
                statement.bindLong(9, LockStatusConverter.fromStatus(value.getStatus()));
            }
        };
        this.updateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes the status of the records picked by system and access point together.
                return "UPDATE LockConfigPendingApplied SET status=? WHERE systemId=? AND accessPointId=?";
            }
        };
        this.updateStatusByStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Moves every record of one system from one status to another in a single
                // statement.
                return "UPDATE LockConfigPendingApplied SET status=? WHERE systemId=? AND status=?";
            }
        };
        this.deleteByStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM LockConfigPendingApplied WHERE systemId=? AND status = ?";
            }
        };
    }

    @Override
    public void insert(LockConfigPendingApplied pendingApplied) {
        // Rejects the call from inside a coroutine-based transaction, since it opens its own
        // blocking transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single entity is written; if it clashes with an existing row on a unique key, the
            // old row is replaced.
            this.insertAdapter.insert(pendingApplied);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateStatus(UUID systemId, int accessPointId, LockConfigAndStatus.Status status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatus.acquire();
        // Bind order follows the placeholders: the new status first, then systemId, then
        // accessPointId.
        stmt.bindLong(1, LockStatusConverter.fromStatus(status));
        String _tmp = UuidConverter.fromUuid(systemId);
        if (_tmp == null) {
            // A null systemId binds NULL, and systemId=NULL is never true in SQL, so no row
            // changes.
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, accessPointId);
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded, so the caller cannot tell whether any record
            // matched.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatus.release(stmt);
        }
    }

    @Override
    public int deleteWithStatus(UUID systemId, LockConfigAndStatus.Status status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByStatus.acquire();
        String _tmp = UuidConverter.fromUuid(systemId);
        if (_tmp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, LockStatusConverter.fromStatus(status));
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is passed back to the
            // caller; 0 means no record of that system had the given status.
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction is ended before the statement is released, and both happen even when
            // the delete throws.
            this.database.endTransaction();
            this.deleteByStatus.release(stmt);
        }
    }

    @Override
    public void replaceStatus(UUID systemId, LockConfigAndStatus.Status oldStatus, LockConfigAndStatus.Status newStatus) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatusByStatus.acquire();
        // newStatus fills the SET placeholder and oldStatus fills the last one. For example,
        // replaceStatus(s, A, B) turns every row of system s that has status A into status B.
        // Passing the same status twice leaves the rows unchanged.
        stmt.bindLong(1, LockStatusConverter.fromStatus(newStatus));
        String _tmp = UuidConverter.fromUuid(systemId);
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, LockStatusConverter.fromStatus(oldStatus));
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByStatus.release(stmt);
        }
    }

    @Override
    public LiveData<List<LockConfigPendingApplied>> loadPendingApplied(UUID systemId) {
        // 3 and 7 are compared with the stored integers directly, not through LockStatusConverter,
        // so they must equal the integers that converter writes for the wanted statuses.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LockConfigPendingApplied WHERE systemId = ? AND (status = 3 OR status = 7)", 1);
        String _tmp = UuidConverter.fromUuid(systemId);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // The LiveData watches only this table, so any insert, status change or delete through
        // this DAO triggers a rerun of the query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"LockConfigPendingApplied"}, false, new Callable<List<LockConfigPendingApplied>>() {
            @Override
            public List<LockConfigPendingApplied> call() throws Exception {
                Cursor _cursor = DBUtil.query(LockConfigDaoImpl2.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
                    int _cursorIndexOfDoorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doorName");
                    int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
                    int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
                    int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfAppliedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedOn");
                    int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedBy");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    List<LockConfigPendingApplied> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each text column is parsed back by the converter that wrote it; NULL
                        // text reaches the converter as null.
                        String _tmpSystemId = _cursor.isNull(_cursorIndexOfSystemId) ? null : _cursor.getString(_cursorIndexOfSystemId);
                        UUID _tmpSystemId2 = UuidConverter.toUuid(_tmpSystemId);
                        String _tmpDoorName = _cursor.isNull(_cursorIndexOfDoorName) ? null : _cursor.getString(_cursorIndexOfDoorName);
                        int _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
                        String _tmpDoorId = _cursor.isNull(_cursorIndexOfDoorId) ? null : _cursor.getString(_cursorIndexOfDoorId);
                        UUID _tmpDoorId2 = UuidConverter.toUuid(_tmpDoorId);
                        String _tmpLockId = _cursor.isNull(_cursorIndexOfLockId) ? null : _cursor.getString(_cursorIndexOfLockId);
                        UUID _tmpLockId2 = UuidConverter.toUuid(_tmpLockId);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        String _tmpAppliedOn = _cursor.isNull(_cursorIndexOfAppliedOn) ? null : _cursor.getString(_cursorIndexOfAppliedOn);
                        ZonedDateTime _tmpAppliedOn2 = ZonedDateTimeConverter.toDateTime(_tmpAppliedOn);
                        String _tmpAppliedBy = _cursor.isNull(_cursorIndexOfAppliedBy) ? null : _cursor.getString(_cursorIndexOfAppliedBy);
                        UUID _tmpAppliedBy2 = UuidConverter.toUuid(_tmpAppliedBy);
                        LockConfigAndStatus.Status _tmpStatus = LockStatusConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.add(new LockConfigPendingApplied(_tmpSystemId2, _tmpDoorName, _tmpAccessPointId, _tmpDoorId2, _tmpLockId2, _tmpVersion, _tmpAppliedOn2, _tmpAppliedBy2, _tmpStatus));
                    }
                    return _result;
                } finally {
                    // Only the cursor closes on each run; the pooled query stays bound for later
                    // reruns.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query once this callable is garbage-collected.
                _statement.release();
            }
        });
    }

    /**
     * Reports to Room that no converter classes are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
