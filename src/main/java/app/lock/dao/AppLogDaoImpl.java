/*
 * Stores and reads AppLog rows through Room, with each method shaped as a Kotlin suspend function
 * that hands its work to CoroutinesRoom.execute and returns either the result or the
 * coroutine-suspended marker. Writes run inside explicit transactions on shared compiled
 * statements, which are acquired per call and released after the transaction ends. Reads use
 * pooled one-shot queries that are released once their cursor is closed. Together these paths let
 * a caller append entries, cap the log at a fixed number of rows by rowid, wipe it, count it and
 * list it newest first.
 */
package app.lock.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardador.servicetool.common_android.db.entity.AppLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one insertion adapter and two shared statements per database instance, each of which
 * reuses one compiled statement across calls when no other call is holding it.
 */
public final class AppLogDaoImpl implements AppLogDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<AppLog> insertAdapter;
    private final SharedSQLiteStatement trimStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public AppLogDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<AppLog>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity with id 0 gets a key chosen by
                // SQLite when id is the integer primary key. A non-zero id instead replaces the
                // existing row with that id under OR REPLACE.
                return "INSERT OR REPLACE INTO `AppLog` (`id`,`date`,`text`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppLog value) {
                statement.bindLong(1, value.getId());
                // A null date or text binds SQL NULL, because bindString does not accept null.
                if (value.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDate());
                }
                if (value.getText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getText());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AppLog";
            }
        };
        // Keeps the newest rows and deletes everything past the given count
        this.trimStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIMIT -1 means no limit in SQLite, so the subquery yields every rowid after the
                // first keepCount in descending order. With rowids 1..10 and keepCount 3, it skips
                // 10, 9 and 8 and deletes 7 down to 1. A keepCount of 0 deletes every row.
                return "DELETE FROM AppLog WHERE ROWID IN (SELECT ROWID FROM AppLog ORDER BY ROWID DESC LIMIT -1 OFFSET ?)";
            }
        };
    }

    @Override
    public Object insert(final AppLog[] logs, Continuation<? super Unit> continuation) {
        // The true flag runs the callable on Room's transaction executor. The explicit begin and
        // end still group the whole array into one transaction, so a failure on any element rolls
        // back the batch.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AppLogDaoImpl.this.database.beginTransaction();
                try {
                    AppLogDaoImpl.this.insertAdapter.insert(logs);
                    AppLogDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppLogDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        // COUNT always yields exactly one row, so moveToFirst succeeds whatever the table holds;
        // an empty table gives 0, not null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM AppLog", 0);
        // The signal is passed to execute so that cancelling the calling coroutine can abort the
        // running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer result = null;
                Cursor _cursor = DBUtil.query(AppLogDaoImpl.this.database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return result;
                } finally {
                    // The cursor is closed before the pooled query is released, so the query goes
                    // back to the pool only after its result is no longer read.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = AppLogDaoImpl.this.deleteAllStatement.acquire();
                AppLogDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    AppLogDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppLogDaoImpl.this.database.endTransaction();
                    AppLogDaoImpl.this.deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOlderThan(final int keepCount, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = AppLogDaoImpl.this.trimStatement.acquire();
                // keepCount fills the OFFSET placeholder and is bound before the transaction
                // starts.
                stmt.bindLong(1, keepCount);
                AppLogDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    AppLogDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppLogDaoImpl.this.database.endTransaction();
                    AppLogDaoImpl.this.trimStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<AppLog>> continuation) {
        // Descending id puts the largest ids first, which for keys chosen by SQLite are the most
        // recently inserted entries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppLog ORDER BY id DESC", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<AppLog>>() {
            @Override
            public List<AppLog> call() throws Exception {
                String _tmpDate;
                String _tmpText;
                Cursor _cursor = DBUtil.query(AppLogDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and the lookup
                    // throws if a column is missing.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    // getCount sizes the list up front so that adding every row does not
                    // reallocate.
                    List<AppLog> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
                        _result.add(new AppLog(_cursor.getInt(_cursorIndexOfId), _tmpDate, _tmpText));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reports to Room that no type-converter classes are required, since every column maps to a
     * plain int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
