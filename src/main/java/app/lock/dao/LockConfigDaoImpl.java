/*
 * Stores, updates, deletes and reads LockConfig rows in a Room database, and pairs each row with a
 * LockConfigPendingApplied record. Writes go through three adapters that flatten a LockConfig into
 * nineteen columns. The applied data and the interval, template and schedule metadata become
 * nullable column groups, and readers rebuild a group as null when all of its columns are NULL.
 * The two LiveData queries run the main select and then a batched lookup in fillPendingApplied,
 * keyed by the doorId text, inside one transaction. Each write method opens its own transaction
 * and asserts it is not inside a suspending transaction. The plain list query reads once,
 * synchronously, without a transaction and without the pending lookup.
 */
package app.lock.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.EntriesConverter;
import app.convert.FirmwareTypeConverter;
import app.convert.LockStatusConverter;
import app.convert.UuidConverter;
import app.convert.ZonedDateTimeConverter;

import com.gardador.servicetool.common_android.db.entity.AppliedData;
import com.gardador.servicetool.common_android.db.entity.Interval;
import com.gardador.servicetool.common_android.db.entity.LockConfig;
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus;
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied;
import com.gardador.servicetool.common_android.db.entity.Metadata;
import com.gardador.servicetool.common_android.db.entity.Schedule;
import com.gardador.servicetool.common_android.db.entity.Template;
import com.gardador.servicetool.common_android.domain.FirmwareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.threeten.bp.ZonedDateTime;

/**
 * Silences the unchecked conversion that happens when a raw payload List is handed to the
 * LockConfig constructor in each reader.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LockConfigDaoImpl implements LockConfigDao {
  // Every adapter, query and transaction in this class runs against this database. Its
  // invalidation tracker also decides when the LiveData queries run again.
  private final RoomDatabase __db;

  // Writes a whole LockConfig with INSERT OR REPLACE. A row that collides on a unique constraint
  // is deleted and the new row is inserted in its place, so no conflict error is raised.
  private final EntityInsertionAdapter<LockConfig> __insertionAdapterOfLockConfig;

  // Deletes by the pair systemId and accessPointId only. No other field of the passed entity is
  // read, so a stale object still deletes the current row for that pair.
  private final EntityDeletionOrUpdateAdapter<LockConfig> __deleteAdapterOfLockConfig;

  // Rewrites all nineteen columns of the row matched by systemId and accessPointId. It uses UPDATE
  // OR ABORT, so a constraint conflict fails that statement and the surrounding transaction is not
  // committed.
  private final EntityDeletionOrUpdateAdapter<LockConfig> __updateAdapterOfLockConfig;

  // Each DAO owns its own instance of this converter. format is used when binding and parse when
  // reading, so stored firmwareType text must be something the same converter can parse back.
  private final FirmwareTypeConverter firmwareTypeConverter = new FirmwareTypeConverter();

  // Turns the payload list into one text column with serialize and back with deserialize. The
  // reader gets whatever deserialize returns for a NULL column, because a null string is passed
  // straight to it.
  private final EntriesConverter payloadsConverter = new EntriesConverter();

  // Builds the insert, delete and update adapters once per DAO. Each adapter pairs its SQL text
  // with a bind routine that fills the placeholders from one LockConfig.
  public LockConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockConfig = new EntityInsertionAdapter<LockConfig>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders follow the column list exactly. The bind routine below must
        // fill them in the same order: the key and door fields, then firmware, group, payloads and
        // version, then the applied group, then the three metadata pairs.
        return "INSERT OR REPLACE INTO `LockConfig` (`systemId`,`doorId`,`accessPointId`,`doorName`,`doorType`,`firmwareType`,`groupName`,`payloads`,`version`,`lockId`,`appliedVersion`,`appliedOn`,`appliedBy`,`interval_name`,`interval_status`,`template_name`,`template_status`,`schedule_name`,`schedule_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockConfig value) {
        // Every placeholder gets an explicit value or bindNull. This way a statement reused for
        // the next entity in a list never carries over an earlier entity's value.
        final String _tmp;
        // UUIDs are stored as their UuidConverter text form. The LiveData queries later match
        // pending records on the raw doorId text, so both tables must hold the same text for a
        // given door.
        _tmp = UuidConverter.fromUuid(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = UuidConverter.fromUuid(value.getDoorId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // accessPointId is a primitive int bound as a long, so rows written here never hold NULL
        // in that column. A reader therefore never sees all nineteen columns NULL for such a row.
        stmt.bindLong(3, value.getAccessPointId());
        if (value.getDoorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDoorName());
        }
        if (value.getDoorType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoorType());
        }
        final String _tmp_2;
        // A null result from format, for example for a null firmware type, is stored as NULL
        // rather than as some default text.
        _tmp_2 = firmwareTypeConverter.format(value.getFirmwareType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        final String _tmp_3;
        // The entire payload list goes into a single text column. Changing its element type or the
        // converter's format changes what existing rows decode to.
        _tmp_3 = payloadsConverter.serialize(value.getPayloads());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVersion());
        }
        // The applied group fills placeholders 10 to 13. A null AppliedData writes four NULLs, and
        // the readers turn that back into a null AppliedData. An AppliedData whose four fields are
        // all null is also written as four NULLs, so it reads back as null too.
        final AppliedData _tmpApplied = value.getApplied();
        if (_tmpApplied != null) {
          final String _tmp_4;
          _tmp_4 = UuidConverter.fromUuid(_tmpApplied.getLockId());
          if (_tmp_4 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_4);
          }
          if (_tmpApplied.getAppliedVersion() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpApplied.getAppliedVersion());
          }
          final String _tmp_5;
          // appliedOn is kept as text produced by ZonedDateTimeConverter.format. Readers call
          // ZonedDateTimeConverter.parse on the same column, so the two must stay compatible.
          _tmp_5 = ZonedDateTimeConverter.format(_tmpApplied.getAppliedOn());
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
          if (_tmpApplied.getAppliedBy() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpApplied.getAppliedBy());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Metadata fills placeholders 14 to 19 as three name/status pairs: interval, template,
        // schedule. Each pair is written independently, so one missing sub-object only blanks its
        // own two columns.
        final Metadata _tmpMetadata = value.getMetadata();
        if (_tmpMetadata != null) {
          final Interval _tmpInterval = _tmpMetadata.getInterval();
          // A null Interval blanks only placeholders 14 and 15. Readers then rebuild the interval
          // as null while the template and schedule stay intact.
          if (_tmpInterval != null) {
            if (_tmpInterval.getName() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpInterval.getName());
            }
            if (_tmpInterval.getStatus() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpInterval.getStatus());
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
          final Template _tmpTemplate = _tmpMetadata.getTemplate();
          // Template fills placeholders 16 and 17 under the same rule: a null Template writes two
          // NULLs, which read back as a null template.
          if (_tmpTemplate != null) {
            if (_tmpTemplate.getName() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpTemplate.getName());
            }
            if (_tmpTemplate.getStatus() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpTemplate.getStatus());
            }
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
          final Schedule _tmpSchedule = _tmpMetadata.getSchedule();
          // Schedule fills placeholders 18 and 19. When both are NULL, readers produce a null
          // schedule inside a non-null Metadata, provided another pair has a value.
          if (_tmpSchedule != null) {
            if (_tmpSchedule.getName() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpSchedule.getName());
            }
            if (_tmpSchedule.getStatus() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpSchedule.getStatus());
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          // With no Metadata at all, all six metadata columns are NULL. The readers' six-column
          // check then yields a null Metadata on read.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    // The delete binds two values per entity. Deleting a list runs this statement once per element
    // inside whatever transaction the caller opened.
    this.__deleteAdapterOfLockConfig = new EntityDeletionOrUpdateAdapter<LockConfig>(__db) {
      @Override
      public String createQuery() {
        // The row is identified by systemId together with accessPointId; neither value alone is
        // used as the key.
        return "DELETE FROM `LockConfig` WHERE `systemId` = ? AND `accessPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockConfig value) {
        final String _tmp;
        // systemId must be converted exactly as on insert, otherwise the text comparison in the
        // WHERE clause finds no row and the delete counts zero.
        _tmp = UuidConverter.fromUuid(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getAccessPointId());
      }
    };
    // The update statement binds twenty-one values: nineteen SET values in insert order, then the
    // two key values for the WHERE clause.
    this.__updateAdapterOfLockConfig = new EntityDeletionOrUpdateAdapter<LockConfig>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation. It leaves earlier
        // statements of the transaction alone, but the calling methods then never mark the
        // transaction successful.
        return "UPDATE OR ABORT `LockConfig` SET `systemId` = ?,`doorId` = ?,`accessPointId` = ?,`doorName` = ?,`doorType` = ?,`firmwareType` = ?,`groupName` = ?,`payloads` = ?,`version` = ?,`lockId` = ?,`appliedVersion` = ?,`appliedOn` = ?,`appliedBy` = ?,`interval_name` = ?,`interval_status` = ?,`template_name` = ?,`template_status` = ?,`schedule_name` = ?,`schedule_status` = ? WHERE `systemId` = ? AND `accessPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockConfig value) {
        final String _tmp;
        // The SET half binds in exactly the same order as the insert adapter. A column added to
        // one adapter must be added to both at the same position.
        _tmp = UuidConverter.fromUuid(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = UuidConverter.fromUuid(value.getDoorId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        stmt.bindLong(3, value.getAccessPointId());
        if (value.getDoorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDoorName());
        }
        if (value.getDoorType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoorType());
        }
        final String _tmp_2;
        _tmp_2 = firmwareTypeConverter.format(value.getFirmwareType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        final String _tmp_3;
        _tmp_3 = payloadsConverter.serialize(value.getPayloads());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVersion());
        }
        // The applied group is bound here with the same null rules as on insert, so an update with
        // a null AppliedData clears the four applied columns of the stored row.
        final AppliedData _tmpApplied = value.getApplied();
        if (_tmpApplied != null) {
          final String _tmp_4;
          _tmp_4 = UuidConverter.fromUuid(_tmpApplied.getLockId());
          if (_tmp_4 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_4);
          }
          if (_tmpApplied.getAppliedVersion() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpApplied.getAppliedVersion());
          }
          final String _tmp_5;
          _tmp_5 = ZonedDateTimeConverter.format(_tmpApplied.getAppliedOn());
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
          if (_tmpApplied.getAppliedBy() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpApplied.getAppliedBy());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Metadata is written pair by pair as on insert. An update always replaces all six
        // metadata columns rather than merging them with stored values.
        final Metadata _tmpMetadata = value.getMetadata();
        if (_tmpMetadata != null) {
          final Interval _tmpInterval = _tmpMetadata.getInterval();
          if (_tmpInterval != null) {
            if (_tmpInterval.getName() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpInterval.getName());
            }
            if (_tmpInterval.getStatus() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpInterval.getStatus());
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
          final Template _tmpTemplate = _tmpMetadata.getTemplate();
          if (_tmpTemplate != null) {
            if (_tmpTemplate.getName() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpTemplate.getName());
            }
            if (_tmpTemplate.getStatus() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpTemplate.getStatus());
            }
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
          final Schedule _tmpSchedule = _tmpMetadata.getSchedule();
          if (_tmpSchedule != null) {
            if (_tmpSchedule.getName() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpSchedule.getName());
            }
            if (_tmpSchedule.getStatus() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpSchedule.getStatus());
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The WHERE key is taken from the same entity as the SET values. systemId and
        // accessPointId are therefore rewritten with the values they already match, and an update
        // never moves a row to a new key. Changing those fields on the object makes it target
        // another row, or none.
        final String _tmp_6;
        _tmp_6 = UuidConverter.fromUuid(value.getSystemId());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_6);
        }
        // If no row has this systemId and accessPointId, nothing changes and the statement reports
        // zero affected rows.
        stmt.bindLong(21, value.getAccessPointId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LockConfig";
        return _query;
      }
    };
  }

  // The map is both input and output. Its keys are doorId strings, its values start as null, and
  // each value is replaced by the LockConfigPendingApplied row with that doorId. Keys with no
  // matching row keep null. If several pending rows share a doorId, the last one read overwrites
  // the others.
  private void fillPendingApplied(final ArrayMap<String, LockConfigPendingApplied> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments per statement, so large key sets are fetched in chunks
    if (_map.size() > 999) {
      // Large maps are split into chunks of at most 999 keys. For example, 2500 keys give chunks
      // of 999, 999 and 502, which means three recursive calls and three queries.
      ArrayMap<String, LockConfigPendingApplied> _tmpInnerMap = new ArrayMap<String, LockConfigPendingApplied>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied with null values, so each chunk map is a small request map of the same
        // shape as the caller's.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // The recursive call sees at most 999 keys, so it skips this branch and queries
          // directly. putAll then copies the filled values back under keys that already exist,
          // which leaves the outer map's size unchanged.
          fillPendingApplied(_tmpInnerMap);
          _map.putAll((Map<String, LockConfigPendingApplied>) _tmpInnerMap);
          // A fresh chunk map is started once the full chunk has been copied back. Reusing the old
          // one would resend keys already looked up.
          _tmpInnerMap = new ArrayMap<String, LockConfigPendingApplied>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk, for example the last 502 of 2500 keys. When the size is
      // an exact multiple of 999 this count is zero and no extra query runs.
      if (_tmpIndex > 0) {
        fillPendingApplied(_tmpInnerMap);
        _map.putAll((Map<String, LockConfigPendingApplied>) _tmpInnerMap);
      }
      // Returning here keeps the direct query below from ever being built with more than 999
      // placeholders.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the nine columns the LockConfigPendingApplied constructor needs are selected. They are
    // matched by doorId against the requested keys.
    _stringBuilder.append("SELECT `systemId`,`doorName`,`accessPointId`,`doorId`,`lockId`,`version`,`appliedOn`,`appliedBy`,`status` FROM `LockConfigPendingApplied` WHERE `doorId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma separated; three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement has exactly as many arguments as there are keys, and the loop below binds them
    // in the key set's iteration order.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null doorId key is bound as NULL. In SQL a NULL in an IN list never equals a column value,
    // so a null key always stays mapped to null.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs inside the caller's transaction when called from the LiveData queries, so the pending
    // rows match the same snapshot as the LockConfig rows.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no doorId column, the method returns with every value left null instead
      // of throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doorId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Columns are looked up by name, so the order in the select list above does not matter to
      // the parsing below.
      final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
      final int _cursorIndexOfDoorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doorName");
      final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
      final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfAppliedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedOn");
      final int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedBy");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      while (_cursor.moveToNext()) {
        final String _key = _cursor.getString(_itemKeyIndex);
        // Only rows whose doorId text is one of the requested keys are stored. Any other row is
        // skipped without being parsed.
        if (_map.containsKey(_key)) {
          final UUID _tmpSystemId;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSystemId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSystemId);
          }
          _tmpSystemId = UuidConverter.toUuid(_tmp);
          final String _tmpDoorName;
          if (_cursor.isNull(_cursorIndexOfDoorName)) {
            _tmpDoorName = null;
          } else {
            _tmpDoorName = _cursor.getString(_cursorIndexOfDoorName);
          }
          final int _tmpAccessPointId;
          // accessPointId is read as a plain int. A NULL in that column comes back as zero, not as
          // null.
          _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
          final UUID _tmpDoorId;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDoorId)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfDoorId);
          }
          // The doorId is converted to a UUID for the object, but the map key stays the raw column
          // text read above.
          _tmpDoorId = UuidConverter.toUuid(_tmp_1);
          final UUID _tmpLockId;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLockId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLockId);
          }
          _tmpLockId = UuidConverter.toUuid(_tmp_2);
          final String _tmpVersion;
          if (_cursor.isNull(_cursorIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
          }
          final ZonedDateTime _tmpAppliedOn;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfAppliedOn)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfAppliedOn);
          }
          // appliedOn is parsed from text with the same converter the LockConfig table uses for
          // its own appliedOn column.
          _tmpAppliedOn = ZonedDateTimeConverter.parse(_tmp_3);
          final UUID _tmpAppliedBy;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAppliedBy)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAppliedBy);
          }
          // In this record appliedBy is converted to a UUID, whereas the applied group of
          // LockConfig keeps appliedBy as plain text.
          _tmpAppliedBy = UuidConverter.toUuid(_tmp_4);
          final LockConfigAndStatus.Status _tmpStatus;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
          // The status column holds an integer that LockStatusConverter maps to a
          // LockConfigAndStatus.Status value.
          _tmpStatus = LockStatusConverter.toStatus(_tmp_5);
          final LockConfigPendingApplied _item_1 = new LockConfigPendingApplied(_tmpSystemId,_tmpDoorName,_tmpAccessPointId,_tmpDoorId,_tmpLockId,_tmpVersion,_tmpAppliedOn,_tmpAppliedBy,_tmpStatus);
          // put replaces the null placeholder, or an earlier row for the same doorId, with the
          // newly built record.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports an empty list: no converter here has to be supplied from outside, since the converters
  // are created as fields or called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes each listed entity by systemId and accessPointId inside one transaction and returns
  // the summed count of removed rows. An entity with no stored row adds zero, so three entities
  // where one is missing return two. If any delete throws, the transaction is not marked
  // successful and none of the deletes are kept.
  @Override
  public int deleteAll(final List<? extends LockConfig> locks) {
    int _total = 0;
    // Blocking write methods must not be called from inside a suspending Room transaction; Room
    // enforces this here before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __deleteAdapterOfLockConfig.handleMultiple(locks);
      // Marking success before returning is what makes endTransaction commit. An exception thrown
      // earlier skips this call and ends the transaction as a rollback.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData listing one LockConfigAndStatus per LockConfig row of the given system. Each
  // entry's pending record is found by doorId. The query runs again whenever either table is
  // invalidated, and each run builds a fresh list.
  @Override
  public LiveData<List<LockConfigAndStatus>> loadGarlaTecAndStatus(final UUID systemId) {
    final String _sql = "SELECT * FROM LockConfig  WHERE systemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // systemId is bound with the same text conversion used on insert. A null systemId binds NULL,
    // and "= NULL" never matches in SQL, so the list is empty.
    _tmp = UuidConverter.fromUuid(systemId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Both tables are watched because the result depends on LockConfigPendingApplied too. A change
    // to a pending record alone must refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LockConfigPendingApplied","LockConfig"}, true, new Callable<List<LockConfigAndStatus>>() {
      @Override
      public List<LockConfigAndStatus> call() throws Exception {
        // The main query and the pending lookup run in one transaction so both read the same
        // database state. Otherwise a write between them could pair a config with an outdated
        // pending record.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
            final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
            final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
            final int _cursorIndexOfDoorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doorName");
            final int _cursorIndexOfDoorType = CursorUtil.getColumnIndexOrThrow(_cursor, "doorType");
            final int _cursorIndexOfFirmwareType = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareType");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfPayloads = CursorUtil.getColumnIndexOrThrow(_cursor, "payloads");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
            final int _cursorIndexOfAppliedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedVersion");
            final int _cursorIndexOfAppliedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedOn");
            final int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedBy");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_status");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_status");
            final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_name");
            final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_status");
            // Keys are raw doorId strings. Several configs with the same doorId collapse into one
            // key and all receive the same pending record.
            final ArrayMap<String, LockConfigPendingApplied> _collectionPendingApplied = new ArrayMap<String, LockConfigPendingApplied>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // First pass over the cursor: it only collects the keys and builds no objects.
              _tmpKey = _cursor.getString(_cursorIndexOfDoorId);
              _collectionPendingApplied.put(_tmpKey, null);
            }
            // Rewinds before the first row so the second loop, which starts with moveToNext, sees
            // every row again.
            _cursor.moveToPosition(-1);
            // One batched lookup fills every key at once instead of one query per row.
            fillPendingApplied(_collectionPendingApplied);
            // The cursor count is known after the first pass, so the list is sized to the number
            // of rows.
            final List<LockConfigAndStatus> _result = new ArrayList<LockConfigAndStatus>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LockConfig _tmpConfig;
              // The config is null only if all nineteen columns are NULL. Because insert and
              // update always bind accessPointId, rows written by this class always yield a
              // non-null LockConfig here.
              if (!(_cursor.isNull(_cursorIndexOfSystemId) && _cursor.isNull(_cursorIndexOfDoorId) && _cursor.isNull(_cursorIndexOfAccessPointId) && _cursor.isNull(_cursorIndexOfDoorName) && _cursor.isNull(_cursorIndexOfDoorType) && _cursor.isNull(_cursorIndexOfFirmwareType) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfPayloads) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLockId) && _cursor.isNull(_cursorIndexOfAppliedVersion) && _cursor.isNull(_cursorIndexOfAppliedOn) && _cursor.isNull(_cursorIndexOfAppliedBy) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                final UUID _tmpSystemId;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSystemId)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSystemId);
                }
                _tmpSystemId = UuidConverter.toUuid(_tmp_1);
                final UUID _tmpDoorId;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDoorId)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfDoorId);
                }
                _tmpDoorId = UuidConverter.toUuid(_tmp_2);
                final int _tmpAccessPointId;
                // accessPointId is read as an int; a NULL would read as zero, which is why it
                // takes part in the all-null check rather than being tested alone.
                _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
                final String _tmpDoorName;
                if (_cursor.isNull(_cursorIndexOfDoorName)) {
                  _tmpDoorName = null;
                } else {
                  _tmpDoorName = _cursor.getString(_cursorIndexOfDoorName);
                }
                final String _tmpDoorType;
                if (_cursor.isNull(_cursorIndexOfDoorType)) {
                  _tmpDoorType = null;
                } else {
                  _tmpDoorType = _cursor.getString(_cursorIndexOfDoorType);
                }
                final FirmwareType _tmpFirmwareType;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfFirmwareType)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfFirmwareType);
                }
                _tmpFirmwareType = firmwareTypeConverter.parse(_tmp_3);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
                } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                final List _tmpPayloads;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPayloads)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfPayloads);
                }
                _tmpPayloads = payloadsConverter.deserialize(_tmp_4);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                  _tmpVersion = null;
                } else {
                  _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                final AppliedData _tmpApplied;
                // AppliedData is rebuilt only when at least one of its four columns holds a value.
                // For example, a row with just appliedVersion set gets an AppliedData whose other
                // three fields are null.
                if (!(_cursor.isNull(_cursorIndexOfLockId) && _cursor.isNull(_cursorIndexOfAppliedVersion) && _cursor.isNull(_cursorIndexOfAppliedOn) && _cursor.isNull(_cursorIndexOfAppliedBy))) {
                  final UUID _tmpLockId;
                  final String _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfLockId)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLockId);
                  }
                  _tmpLockId = UuidConverter.toUuid(_tmp_5);
                  final String _tmpAppliedVersion;
                  if (_cursor.isNull(_cursorIndexOfAppliedVersion)) {
                    _tmpAppliedVersion = null;
                  } else {
                    _tmpAppliedVersion = _cursor.getString(_cursorIndexOfAppliedVersion);
                  }
                  final ZonedDateTime _tmpAppliedOn;
                  final String _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfAppliedOn)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfAppliedOn);
                  }
                  _tmpAppliedOn = ZonedDateTimeConverter.parse(_tmp_6);
                  final String _tmpAppliedBy;
                  if (_cursor.isNull(_cursorIndexOfAppliedBy)) {
                    _tmpAppliedBy = null;
                  } else {
                    _tmpAppliedBy = _cursor.getString(_cursorIndexOfAppliedBy);
                  }
                  _tmpApplied = new AppliedData(_tmpLockId,_tmpAppliedVersion,_tmpAppliedOn,_tmpAppliedBy);
                } else {
                  _tmpApplied = null;
                }
                final Metadata _tmpMetadata;
                // Metadata is null only when all six metadata columns are NULL. Otherwise it is
                // built and each pair below decides its own sub-object.
                if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                  final Interval _tmpInterval;
                  // The interval is built when either its name or its status is present. Both NULL
                  // gives a null Interval inside a non-null Metadata.
                  if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus))) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                      _tmpName = null;
                    } else {
                      _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                      _tmpStatus = null;
                    } else {
                      _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpInterval = new Interval(_tmpName,_tmpStatus);
                  } else {
                    _tmpInterval = null;
                  }
                  final Template _tmpTemplate;
                  if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1))) {
                    final String _tmpName_1;
                    if (_cursor.isNull(_cursorIndexOfName_1)) {
                      _tmpName_1 = null;
                    } else {
                      _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                    }
                    final String _tmpStatus_1;
                    if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                      _tmpStatus_1 = null;
                    } else {
                      _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
                    }
                    _tmpTemplate = new Template(_tmpName_1,_tmpStatus_1);
                  } else {
                    _tmpTemplate = null;
                  }
                  final Schedule _tmpSchedule;
                  if (!(_cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                    final String _tmpName_2;
                    if (_cursor.isNull(_cursorIndexOfName_2)) {
                      _tmpName_2 = null;
                    } else {
                      _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
                    }
                    final String _tmpStatus_2;
                    if (_cursor.isNull(_cursorIndexOfStatus_2)) {
                      _tmpStatus_2 = null;
                    } else {
                      _tmpStatus_2 = _cursor.getString(_cursorIndexOfStatus_2);
                    }
                    _tmpSchedule = new Schedule(_tmpName_2,_tmpStatus_2);
                  } else {
                    _tmpSchedule = null;
                  }
                  _tmpMetadata = new Metadata(_tmpInterval,_tmpTemplate,_tmpSchedule);
                } else {
                  _tmpMetadata = null;
                }
                // The nested objects are assembled in constructor order. The payload list is
                // passed raw, as returned by the converter.
                _tmpConfig = new LockConfig(_tmpSystemId,_tmpDoorId,_tmpAccessPointId,_tmpDoorName,_tmpDoorType,_tmpFirmwareType,_tmpGroupName,_tmpPayloads,_tmpVersion,_tmpApplied,_tmpMetadata);
              } else {
                _tmpConfig = null;
              }
              final LockConfigPendingApplied _tmpPendingApplied;
              final String _tmpKey_1;
              // The pending record is looked up by the same raw doorId text used as the map key. A
              // door without a pending row, or with a NULL doorId, gets null.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfDoorId);
              _tmpPendingApplied = _collectionPendingApplied.get(_tmpKey_1);
              final LockConfigAndStatus _item = new LockConfigAndStatus(_tmpConfig,_tmpPendingApplied);
              _result.add(_item);
            }
            // This transaction only reads, and marking it successful ends it normally before the
            // list is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query is kept for the LiveData's whole life, since every rerun executes it
      // again. It goes back to Room's pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts or replaces one LockConfig in its own transaction. A row with a conflicting unique
  // value is removed first, so afterwards exactly one row holds that value.
  @Override
  public void insert(final LockConfig lock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockConfig.insert(lock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row that matches the entity's systemId and accessPointId and returns how many rows
  // changed: one if it exists, zero otherwise. A constraint conflict throws and the transaction is
  // not committed.
  @Override
  public int update(final LockConfig lock) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfLockConfig.handle(lock);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every LockConfig of a system once, on the calling thread and without a transaction.
  // Pending records are not attached and there is no all-columns-null check, so each row yields a
  // LockConfig object.
  @Override
  public List<LockConfig> getGarlaTec(final UUID systemId) {
    final String _sql = "SELECT * FROM LockConfig WHERE systemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = UuidConverter.fromUuid(systemId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // A single query needs no transaction here, unlike the LiveData readers that run two dependent
    // queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
      final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
      final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
      final int _cursorIndexOfDoorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doorName");
      final int _cursorIndexOfDoorType = CursorUtil.getColumnIndexOrThrow(_cursor, "doorType");
      final int _cursorIndexOfFirmwareType = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareType");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfPayloads = CursorUtil.getColumnIndexOrThrow(_cursor, "payloads");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfAppliedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedVersion");
      final int _cursorIndexOfAppliedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedOn");
      final int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedBy");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_status");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_status");
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_name");
      final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_status");
      // The list is sized to the row count; no rows give an empty list, never null.
      final List<LockConfig> _result = new ArrayList<LockConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LockConfig _item;
        final UUID _tmpSystemId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSystemId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSystemId);
        }
        _tmpSystemId = UuidConverter.toUuid(_tmp_1);
        final UUID _tmpDoorId;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDoorId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDoorId);
        }
        _tmpDoorId = UuidConverter.toUuid(_tmp_2);
        final int _tmpAccessPointId;
        // accessPointId is read with getInt; a NULL in that column yields zero.
        _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
        final String _tmpDoorName;
        if (_cursor.isNull(_cursorIndexOfDoorName)) {
          _tmpDoorName = null;
        } else {
          _tmpDoorName = _cursor.getString(_cursorIndexOfDoorName);
        }
        final String _tmpDoorType;
        if (_cursor.isNull(_cursorIndexOfDoorType)) {
          _tmpDoorType = null;
        } else {
          _tmpDoorType = _cursor.getString(_cursorIndexOfDoorType);
        }
        final FirmwareType _tmpFirmwareType;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFirmwareType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFirmwareType);
        }
        // firmwareType is parsed with the same converter instance that formatted it on insert.
        _tmpFirmwareType = firmwareTypeConverter.parse(_tmp_3);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final List _tmpPayloads;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPayloads)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPayloads);
        }
        // Payloads come back through deserialize from the stored text, or from null when the
        // column is NULL.
        _tmpPayloads = payloadsConverter.deserialize(_tmp_4);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final AppliedData _tmpApplied;
        // The same four-column rule as in the LiveData readers decides whether AppliedData exists.
        if (!(_cursor.isNull(_cursorIndexOfLockId) && _cursor.isNull(_cursorIndexOfAppliedVersion) && _cursor.isNull(_cursorIndexOfAppliedOn) && _cursor.isNull(_cursorIndexOfAppliedBy))) {
          final UUID _tmpLockId;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfLockId)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfLockId);
          }
          _tmpLockId = UuidConverter.toUuid(_tmp_5);
          final String _tmpAppliedVersion;
          if (_cursor.isNull(_cursorIndexOfAppliedVersion)) {
            _tmpAppliedVersion = null;
          } else {
            _tmpAppliedVersion = _cursor.getString(_cursorIndexOfAppliedVersion);
          }
          final ZonedDateTime _tmpAppliedOn;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfAppliedOn)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfAppliedOn);
          }
          _tmpAppliedOn = ZonedDateTimeConverter.parse(_tmp_6);
          final String _tmpAppliedBy;
          if (_cursor.isNull(_cursorIndexOfAppliedBy)) {
            _tmpAppliedBy = null;
          } else {
            _tmpAppliedBy = _cursor.getString(_cursorIndexOfAppliedBy);
          }
          _tmpApplied = new AppliedData(_tmpLockId,_tmpAppliedVersion,_tmpAppliedOn,_tmpAppliedBy);
        } else {
          _tmpApplied = null;
        }
        final Metadata _tmpMetadata;
        // Metadata is created only if any of its six columns holds a value, and each sub-object
        // then follows its own two-column rule.
        if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
          final Interval _tmpInterval;
          if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus))) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpInterval = new Interval(_tmpName,_tmpStatus);
          } else {
            _tmpInterval = null;
          }
          final Template _tmpTemplate;
          // A template with only a status still yields a Template, whose name field is then null.
          if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1))) {
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpStatus_1;
            if (_cursor.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
            }
            _tmpTemplate = new Template(_tmpName_1,_tmpStatus_1);
          } else {
            _tmpTemplate = null;
          }
          final Schedule _tmpSchedule;
          // The schedule pair follows the same rule: one non-NULL column is enough to build a
          // Schedule.
          if (!(_cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
            final String _tmpName_2;
            if (_cursor.isNull(_cursorIndexOfName_2)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
            }
            final String _tmpStatus_2;
            if (_cursor.isNull(_cursorIndexOfStatus_2)) {
              _tmpStatus_2 = null;
            } else {
              _tmpStatus_2 = _cursor.getString(_cursorIndexOfStatus_2);
            }
            _tmpSchedule = new Schedule(_tmpName_2,_tmpStatus_2);
          } else {
            _tmpSchedule = null;
          }
          _tmpMetadata = new Metadata(_tmpInterval,_tmpTemplate,_tmpSchedule);
        } else {
          _tmpMetadata = null;
        }
        // The object is rebuilt with the same constructor argument order the LiveData readers use.
        _item = new LockConfig(_tmpSystemId,_tmpDoorId,_tmpAccessPointId,_tmpDoorName,_tmpDoorType,_tmpFirmwareType,_tmpGroupName,_tmpPayloads,_tmpVersion,_tmpApplied,_tmpMetadata);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a parsing
      // failure. The statement is not kept after this synchronous read returns.
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces all entities in one transaction and returns one row ID per entity in list
  // order. If any insert fails, the transaction is not committed and no new rows are kept.
  @Override
  public List<Long> insertAll(final List<? extends LockConfig> locks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, an entity that replaces an existing row gets the ID of the newly
      // inserted row.
      final List<Long> _result = __insertionAdapterOfLockConfig.insertAndReturnIdsList(locks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData holding the single LockConfigAndStatus for a system and access point, or null
  // when no row matches. It reruns whenever either table changes.
  @Override
  public LiveData<LockConfigAndStatus> loadLockConfigAndStatus(final UUID systemId,
      final int accessPoint) {
    // Both key columns are filtered on, so at most one row is expected, though only the first is
    // used.
    final String _sql = "SELECT * FROM LockConfig  WHERE systemId = ? AND accessPointId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = UuidConverter.fromUuid(systemId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The int access point is bound as a long, matching how the adapters bind accessPointId.
    _statement.bindLong(_argIndex, accessPoint);
    return __db.getInvalidationTracker().createLiveData(new String[]{"LockConfigPendingApplied","LockConfig"}, true, new Callable<LockConfigAndStatus>() {
      @Override
      public LockConfigAndStatus call() throws Exception {
        // As in the list version, one transaction covers the main query and the pending lookup, so
        // the pair is consistent.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
            final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
            final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
            final int _cursorIndexOfDoorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doorName");
            final int _cursorIndexOfDoorType = CursorUtil.getColumnIndexOrThrow(_cursor, "doorType");
            final int _cursorIndexOfFirmwareType = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareType");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfPayloads = CursorUtil.getColumnIndexOrThrow(_cursor, "payloads");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
            final int _cursorIndexOfAppliedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedVersion");
            final int _cursorIndexOfAppliedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedOn");
            final int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedBy");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_status");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "template_status");
            final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_name");
            final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_status");
            // Keys are collected from every matched row, even though only the first row is
            // returned.
            final ArrayMap<String, LockConfigPendingApplied> _collectionPendingApplied = new ArrayMap<String, LockConfigPendingApplied>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfDoorId);
              _collectionPendingApplied.put(_tmpKey, null);
            }
            // The rewind is required because the key loop left the cursor past the last row.
            _cursor.moveToPosition(-1);
            fillPendingApplied(_collectionPendingApplied);
            final LockConfigAndStatus _result;
            // moveToFirst fails on an empty result, which gives a null value in the LiveData
            // rather than an object with a null config.
            if (_cursor.moveToFirst()) {
              final LockConfig _tmpConfig;
              // Same all-columns-null rule as in loadGarlaTecAndStatus: the config becomes null only
              // if every stored column, including accessPointId, is NULL.
              if (!(_cursor.isNull(_cursorIndexOfSystemId) && _cursor.isNull(_cursorIndexOfDoorId) && _cursor.isNull(_cursorIndexOfAccessPointId) && _cursor.isNull(_cursorIndexOfDoorName) && _cursor.isNull(_cursorIndexOfDoorType) && _cursor.isNull(_cursorIndexOfFirmwareType) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfPayloads) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLockId) && _cursor.isNull(_cursorIndexOfAppliedVersion) && _cursor.isNull(_cursorIndexOfAppliedOn) && _cursor.isNull(_cursorIndexOfAppliedBy) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                final UUID _tmpSystemId;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSystemId)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSystemId);
                }
                _tmpSystemId = UuidConverter.toUuid(_tmp_1);
                final UUID _tmpDoorId;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDoorId)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfDoorId);
                }
                _tmpDoorId = UuidConverter.toUuid(_tmp_2);
                final int _tmpAccessPointId;
                // A NULL access point reads as zero here; rows written by this class always hold a
                // value.
                _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
                final String _tmpDoorName;
                if (_cursor.isNull(_cursorIndexOfDoorName)) {
                  _tmpDoorName = null;
                } else {
                  _tmpDoorName = _cursor.getString(_cursorIndexOfDoorName);
                }
                final String _tmpDoorType;
                if (_cursor.isNull(_cursorIndexOfDoorType)) {
                  _tmpDoorType = null;
                } else {
                  _tmpDoorType = _cursor.getString(_cursorIndexOfDoorType);
                }
                final FirmwareType _tmpFirmwareType;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfFirmwareType)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfFirmwareType);
                }
                // The firmware text is parsed by the DAO's own converter instance, the same one
                // used for binding.
                _tmpFirmwareType = firmwareTypeConverter.parse(_tmp_3);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
                } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                final List _tmpPayloads;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPayloads)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfPayloads);
                }
                // The payload text is decoded with the converter that serialized it on insert or
                // update.
                _tmpPayloads = payloadsConverter.deserialize(_tmp_4);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                  _tmpVersion = null;
                } else {
                  _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                final AppliedData _tmpApplied;
                // The applied data exists only when at least one of lockId, appliedVersion,
                // appliedOn or appliedBy is non-NULL.
                if (!(_cursor.isNull(_cursorIndexOfLockId) && _cursor.isNull(_cursorIndexOfAppliedVersion) && _cursor.isNull(_cursorIndexOfAppliedOn) && _cursor.isNull(_cursorIndexOfAppliedBy))) {
                  final UUID _tmpLockId;
                  final String _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfLockId)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLockId);
                  }
                  _tmpLockId = UuidConverter.toUuid(_tmp_5);
                  final String _tmpAppliedVersion;
                  if (_cursor.isNull(_cursorIndexOfAppliedVersion)) {
                    _tmpAppliedVersion = null;
                  } else {
                    _tmpAppliedVersion = _cursor.getString(_cursorIndexOfAppliedVersion);
                  }
                  final ZonedDateTime _tmpAppliedOn;
                  final String _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfAppliedOn)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfAppliedOn);
                  }
                  _tmpAppliedOn = ZonedDateTimeConverter.parse(_tmp_6);
                  final String _tmpAppliedBy;
                  if (_cursor.isNull(_cursorIndexOfAppliedBy)) {
                    _tmpAppliedBy = null;
                  } else {
                    _tmpAppliedBy = _cursor.getString(_cursorIndexOfAppliedBy);
                  }
                  _tmpApplied = new AppliedData(_tmpLockId,_tmpAppliedVersion,_tmpAppliedOn,_tmpAppliedBy);
                } else {
                  _tmpApplied = null;
                }
                final Metadata _tmpMetadata;
                // Metadata is omitted entirely only when all three name/status pairs are NULL.
                if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                  final Interval _tmpInterval;
                  if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus))) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                      _tmpName = null;
                    } else {
                      _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                      _tmpStatus = null;
                    } else {
                      _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpInterval = new Interval(_tmpName,_tmpStatus);
                  } else {
                    _tmpInterval = null;
                  }
                  final Template _tmpTemplate;
                  // The template pair is checked on its own, so a row can have a template without
                  // an interval or a schedule.
                  if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStatus_1))) {
                    final String _tmpName_1;
                    if (_cursor.isNull(_cursorIndexOfName_1)) {
                      _tmpName_1 = null;
                    } else {
                      _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                    }
                    final String _tmpStatus_1;
                    if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                      _tmpStatus_1 = null;
                    } else {
                      _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
                    }
                    _tmpTemplate = new Template(_tmpName_1,_tmpStatus_1);
                  } else {
                    _tmpTemplate = null;
                  }
                  final Schedule _tmpSchedule;
                  // The schedule pair is handled like the other two: both NULL yields a null
                  // Schedule.
                  if (!(_cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStatus_2))) {
                    final String _tmpName_2;
                    if (_cursor.isNull(_cursorIndexOfName_2)) {
                      _tmpName_2 = null;
                    } else {
                      _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
                    }
                    final String _tmpStatus_2;
                    if (_cursor.isNull(_cursorIndexOfStatus_2)) {
                      _tmpStatus_2 = null;
                    } else {
                      _tmpStatus_2 = _cursor.getString(_cursorIndexOfStatus_2);
                    }
                    _tmpSchedule = new Schedule(_tmpName_2,_tmpStatus_2);
                  } else {
                    _tmpSchedule = null;
                  }
                  _tmpMetadata = new Metadata(_tmpInterval,_tmpTemplate,_tmpSchedule);
                } else {
                  _tmpMetadata = null;
                }
                _tmpConfig = new LockConfig(_tmpSystemId,_tmpDoorId,_tmpAccessPointId,_tmpDoorName,_tmpDoorType,_tmpFirmwareType,_tmpGroupName,_tmpPayloads,_tmpVersion,_tmpApplied,_tmpMetadata);
              } else {
                _tmpConfig = null;
              }
              final LockConfigPendingApplied _tmpPendingApplied;
              final String _tmpKey_1;
              // The pending record for this single config is taken from the map by its raw doorId
              // text.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfDoorId);
              _tmpPendingApplied = _collectionPendingApplied.get(_tmpKey_1);
              // The result pairs the config with its pending record, which is null when no pending
              // row exists for the door.
              _result = new LockConfigAndStatus(_tmpConfig,_tmpPendingApplied);
            } else {
              _result = null;
            }
            // Committing this read-only transaction simply ends it before the value is handed to
            // the LiveData.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Same as loadGarlaTecAndStatus: the statement lives as long as the callable, because every
      // invalidation reruns the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Updates each listed entity by its systemId and accessPointId in one transaction and returns
  // the total rows changed. For example, a list of four with one unmatched key returns three. A
  // failure on any element leaves the transaction uncommitted, so none of the updates persist.
  @Override
  public int updateAll(final List<? extends LockConfig> locks) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update statement once per element and sums the affected counts.
      _total += __updateAdapterOfLockConfig.handleMultiple(locks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
