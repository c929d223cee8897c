/*
 * Room access to the User table: an insert in a transaction, a delete of all rows, and a lookup by
 * systemId and username that runs once or as LiveData. Both lookups share credentialsQuery, which
 * binds the two arguments, and readFirst, which maps the first row. UUID columns pass through
 * UuidConverter, and the firmware and crypto-key values pass through two JSON converters held per
 * instance. Pooled statements are released after each call. The LiveData lookup's query is
 * released only once its callable is finalized.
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

import app.convert.CryptoKeysJsonConverter;
import app.convert.UserFirmwaresJsonConverter;
import app.convert.UuidConverter;

import com.gardador.servicetool.common_android.db.entity.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements UserDao against the RoomDatabase passed in; each write runs in its own transaction.
 */
public final class UserDaoImpl implements UserDao {
    /**
     * Turns firmware infos into JSON text and back; the same instance serves bind and readFirst.
     */
    private final UserFirmwaresJsonConverter firmwaresConverter = new UserFirmwaresJsonConverter();
    private final CryptoKeysJsonConverter cryptoKeysConverter = new CryptoKeysJsonConverter();
    /**
     * All queries, transactions and invalidation tracking go through this database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<User> insertAdapter;
    /**
     * Reusable DELETE statement; every acquire must be matched by a release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds both statements up front; neither touches the database until it is used.
     */
    public UserDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // A plain @Insert aborts on a second row with the same systemId and username.
                return "INSERT OR ABORT INTO `User` (`systemId`,`username`,`userId`,`email`,`roles`,`registrationNumber`,`firmwareInfos`,`cryptoKeys`,`systemZoneId`,`systemName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                // Columns bind by position in the order the INSERT lists them, 1 for systemId
                // through 10 for systemName; a null UUID or string binds SQL NULL.
                String _tmp = UuidConverter.fromUuid(value.getSystemId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                if (value.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUsername());
                }
                String _tmp2 = UuidConverter.fromUuid(value.getUserId());
                if (_tmp2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp2);
                }
                if (value.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEmail());
                }
                if (value.getRoles() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getRoles());
                }
                // registrationNumber is a primitive long, so it is always bound and never NULL.
                statement.bindLong(6, value.getRegistrationNumber());
                // Firmware infos are stored as one JSON text column; a null converter result binds
                // NULL.
                String _tmp3 = firmwaresConverter.toJson(value.getFirmwareInfos());
                if (_tmp3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp3);
                }
                // Crypto keys are stored as JSON text in the same way.
                String _tmp4 = cryptoKeysConverter.toJson(value.getCryptoKeys());
                if (_tmp4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp4);
                }
                if (value.getSystemZoneId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSystemZoneId());
                }
                if (value.getSystemName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSystemName());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM User";
            }
        };
    }

    @Override
    public void insert(User user) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert aborts on a duplicate key it throws, setTransactionSuccessful is
            // skipped, endTransaction rolls back, and the exception reaches the caller.
            this.insertAdapter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so it
        // returns to the pool even when the delete throws.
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

    /**
     * The callers pass the system id (as text) and the username, the two columns of the key.
     */
    @Override
    public LiveData<User> observeByCredentials(String systemId, String username) {
        // Bound once here and run again on each invalidation.
        final RoomSQLiteQuery _statement = credentialsQuery(systemId, username);
        // Room re-runs the callable whenever the User table changes while the LiveData is active;
        // false means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                // The LiveData emits null while no user matches.
                return readFirst(_statement);
            }

            // The bound query is reused on every re-run, so it is released only with the callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public User findByCredentials(String systemId, String username) {
        // A fresh bound query for this single lookup, released in finally.
        final RoomSQLiteQuery _statement = credentialsQuery(systemId, username);
        this.database.assertNotSuspendingTransaction();
        try {
            // Room rejects this on the main thread unless the database allows main-thread queries.
            return readFirst(_statement);
        } finally {
            _statement.release();
        }
    }

    private static RoomSQLiteQuery credentialsQuery(String systemId, String username) {
        // Taken from Room's pool with room for two arguments; every caller must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE systemId = ? AND username = ?", 2);
        // A null argument binds NULL, and since = never matches NULL in SQL, the lookup then finds
        // no user.
        if (systemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, systemId);
        }
        if (username == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, username);
        }
        return _statement;
    }

    /**
     * Maps the first row, or gives null when no user matches.
     */
    private User readFirst(RoomSQLiteQuery _statement) {
        // false leaves the cursor uncopied, and no cancellation signal is passed.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Positions are looked up by name before any row is read; a missing column throws
            // instead of giving a wrong value.
            int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
            int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfFirmwareInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareInfos");
            int _cursorIndexOfCryptoKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoKeys");
            int _cursorIndexOfSystemZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemZoneId");
            int _cursorIndexOfSystemName = CursorUtil.getColumnIndexOrThrow(_cursor, "systemName");
            // With more than one match, only the first row is mapped.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Arguments follow the User constructor's order; text columns holding NULL become
            // null, while the two JSON columns are handed straight to the converters.
            return new User(
                    UuidConverter.toUuid(_cursor.isNull(_cursorIndexOfSystemId) ? null : _cursor.getString(_cursorIndexOfSystemId)),
                    _cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername),
                    UuidConverter.toUuid(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId)),
                    _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail),
                    _cursor.isNull(_cursorIndexOfRoles) ? null : _cursor.getString(_cursorIndexOfRoles),
                    _cursor.getLong(_cursorIndexOfRegistrationNumber),
                    firmwaresConverter.fromJson(_cursor.getString(_cursorIndexOfFirmwareInfos)),
                    cryptoKeysConverter.fromJson(_cursor.getString(_cursorIndexOfCryptoKeys)),
                    _cursor.isNull(_cursorIndexOfSystemZoneId) ? null : _cursor.getString(_cursorIndexOfSystemZoneId),
                    _cursor.isNull(_cursorIndexOfSystemName) ? null : _cursor.getString(_cursorIndexOfSystemName));
        } finally {
            // Closed on every path, including the early null return.
            _cursor.close();
        }
    }

    /**
     * Empty: this DAO needs no converters from the database, because its JSON converters are
     * created as fields above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
