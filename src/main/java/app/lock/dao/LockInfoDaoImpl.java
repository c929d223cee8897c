/*
 * Persists LockInfo entities in a single flat LockInfo table and reads them back as live lists.
 * Each LockInfo is split into its created date, system id, a nested LockParameters and a
 * FirmwareVersions. LockParameters itself holds LockTime, ProductionParameters and BatteryState.
 * Insert flattens all of this into 32 columns and the query reassembles it. Insertion and deletion
 * each use an adapter built once in the constructor, and each runs inside its own database
 * transaction. Dates, UUIDs, alarm states and firmware versions pass through converter classes in
 * both directions, so a column's text form is whatever those converters write and read.
 */
package app.lock.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.AlarmStateConverter;
import app.convert.UuidConverter;
import app.convert.VersionBleUtils;
import app.convert.VersionLockUtils;
import app.convert.VersionZigBeeUtils;
import app.convert.ZonedDateTimeConverter;

import com.gardador.servicetool.common_android.db.entity.BatteryState;
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions;
import com.gardador.servicetool.common_android.db.entity.LockInfo;
import com.gardador.servicetool.common_android.db.entity.LockParameters;
import com.gardador.servicetool.common_android.db.entity.LockTime;
import com.gardador.servicetool.common_android.db.entity.ProductionParameters;
import com.gardador.servicetool.common_android.domain.VersionBle;
import com.gardador.servicetool.common_android.domain.VersionLock;
import com.gardador.servicetool.common_android.domain.VersionZigBee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.threeten.bp.ZonedDateTime;

@SuppressWarnings("unchecked")
public final class LockInfoDaoImpl implements LockInfoDao {
  /**
   * Database shared by both adapters and the live query; every write opens and closes its
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole LockInfo as one row, replacing any existing row that conflicts with it on a
   * unique key.
   */
  private final EntityInsertionAdapter<LockInfo> __insertionAdapterOfLockInfo;

  /**
   * Removes rows matched by system id and access point id; no other column takes part in the
   * match.
   */
  private final EntityDeletionOrUpdateAdapter<LockInfo> __deletionAdapterOfLockInfo;

  /**
   * Both adapters are built once here against the same database and reused for every call, so
   * their SQL and bind order must stay in step with the LockInfo table's columns.
   */
  public LockInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockInfo = new EntityInsertionAdapter<LockInfo>(__db) {
      @Override
      public String createQuery() {
        // The 32 placeholders follow the column list in order, and bind must fill positions 1 to
        // 32 in exactly this order. Adding a column means editing this list, the placeholder count
        // and bind together.
        return "INSERT OR REPLACE INTO `LockInfo` (`createdDate`,`systemId`,`accessPointId`,`rangeFrom`,`rangeTo`,`ajarInternal`,`ajarStaff`,`ajarGuest`,`standOpen`,`deadBolt`,`lockState`,`isPrivacyEnabled`,`isExitButtonEnabled`,`autoPrivacy`,`escapeReturn`,`openTime`,`lcuSelfPingCounter`,`lockUuid`,`logCapacity`,`isTimeSet`,`time`,`cmType`,`cmSubType`,`bootloaderVersion`,`productionTimestamp`,`milliVoltIdle`,`milliVoltUnderLoad`,`alarmState`,`type`,`versionLock`,`ble`,`zigbee`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 32 positions for one entity, descending into each nested object. Whenever a
      // nested object is null, every column it owns is bound NULL, so every position is set on
      // every call.
      @Override
      public void bind(SupportSQLiteStatement stmt, LockInfo value) {
        final String _tmp;
        // A null created date, or one the converter turns into null, is stored as SQL NULL rather
        // than as text.
        _tmp = ZonedDateTimeConverter.toText(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = UuidConverter.toText(value.getSystemId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // Columns 3 to 29 all belong to LockParameters and its three nested objects; when it is
        // null the else branch below binds NULL to each of them.
        final LockParameters _tmpLockParameters = value.getLockParameters();
        if (_tmpLockParameters != null) {
          stmt.bindLong(3, _tmpLockParameters.getAccessPointId());
          stmt.bindLong(4, _tmpLockParameters.getRangeFrom());
          stmt.bindLong(5, _tmpLockParameters.getRangeTo());
          stmt.bindLong(6, _tmpLockParameters.getAjarInternal());
          stmt.bindLong(7, _tmpLockParameters.getAjarStaff());
          stmt.bindLong(8, _tmpLockParameters.getAjarGuest());
          stmt.bindLong(9, _tmpLockParameters.getStandOpen());
          stmt.bindLong(10, _tmpLockParameters.getDeadBolt());
          stmt.bindLong(11, _tmpLockParameters.getLockState());
          final int _tmp_2;
          // Booleans are stored as 1 or 0; the query side turns any non-zero value back into true.
          _tmp_2 = _tmpLockParameters.isPrivacyEnabled() ? 1 : 0;
          stmt.bindLong(12, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpLockParameters.isExitButtonEnabled() ? 1 : 0;
          stmt.bindLong(13, _tmp_3);
          stmt.bindLong(14, _tmpLockParameters.getAutoPrivacy());
          stmt.bindLong(15, _tmpLockParameters.getEscapeReturn());
          stmt.bindLong(16, _tmpLockParameters.getOpenTime());
          stmt.bindLong(17, _tmpLockParameters.getLcuSelfPingCounter());
          final String _tmp_4;
          _tmp_4 = UuidConverter.toText(_tmpLockParameters.getLockUuid());
          if (_tmp_4 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_4);
          }
          stmt.bindLong(19, _tmpLockParameters.getLogCapacity());
          // LockTime fields are read directly rather than through getters; a null LockTime leaves
          // columns 20 and 21 NULL.
          final LockTime _tmpLockTime = _tmpLockParameters.getLockTime();
          if (_tmpLockTime != null) {
            final int _tmp_5;
            _tmp_5 = _tmpLockTime.isTimeSet ? 1 : 0;
            stmt.bindLong(20, _tmp_5);
            final String _tmp_6;
            _tmp_6 = ZonedDateTimeConverter.toText(_tmpLockTime.time);
            if (_tmp_6 == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmp_6);
            }
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
          // Example: a ProductionParameters with cmType 3 writes 3 to column 22. Its byte values
          // are widened to long here and narrowed back to byte on read.
          final ProductionParameters _tmpProductionParameters = _tmpLockParameters.getProductionParameters();
          if (_tmpProductionParameters != null) {
            stmt.bindLong(22, _tmpProductionParameters.getCmType());
            stmt.bindLong(23, _tmpProductionParameters.getCmSubType());
            if (_tmpProductionParameters.getBootloaderVersion() == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmpProductionParameters.getBootloaderVersion());
            }
            final String _tmp_7;
            _tmp_7 = ZonedDateTimeConverter.toText(_tmpProductionParameters.getProductionTimestamp());
            if (_tmp_7 == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmp_7);
            }
          } else {
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
          }
          final BatteryState _tmpBatteryState = _tmpLockParameters.getBatteryState();
          if (_tmpBatteryState != null) {
            stmt.bindLong(26, _tmpBatteryState.getMilliVoltIdle());
            stmt.bindLong(27, _tmpBatteryState.getMilliVoltUnderLoad());
            // The alarm state is stored as the integer AlarmStateConverter.toInt gives and
            // restored with AlarmStateConverter.fromInt.
            stmt.bindLong(28, AlarmStateConverter.toInt(_tmpBatteryState.getAlarmState()));
            stmt.bindLong(29, _tmpBatteryState.getType());
          } else {
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
          }
        } else {
          // With no LockParameters, all 27 of its columns become NULL; that all-NULL pattern is
          // exactly what the query checks for to rebuild a null LockParameters.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // Columns 30 to 32 hold the three firmware versions as text from VersionLockUtils,
        // VersionBleUtils and VersionZigBeeUtils; a null FirmwareVersions nulls all three.
        final FirmwareVersions _tmpFirmwares = value.getFirmwares();
        if (_tmpFirmwares != null) {
          final String _tmp_8;
          _tmp_8 = VersionLockUtils.INSTANCE.toText(_tmpFirmwares.getVersionLock());
          if (_tmp_8 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_8);
          }
          final String _tmp_9;
          _tmp_9 = VersionBleUtils.INSTANCE.toText(_tmpFirmwares.getBle());
          if (_tmp_9 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_9);
          }
          final String _tmp_10;
          _tmp_10 = VersionZigBeeUtils.INSTANCE.toText(_tmpFirmwares.getZigbee());
          if (_tmp_10 == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_10);
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    this.__deletionAdapterOfLockInfo = new EntityDeletionOrUpdateAdapter<LockInfo>(__db) {
      @Override
      public String createQuery() {
        // Only system id and access point id identify what to delete, so any LockInfo carrying
        // those two values removes every stored row with that pair, whatever its other fields
        // hold.
        return "DELETE FROM `LockInfo` WHERE `systemId` = ? AND `accessPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockInfo value) {
        final String _tmp;
        // The id must pass through the same converter as on insert, otherwise the text compared
        // would not match what was stored.
        _tmp = UuidConverter.toText(value.getSystemId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final LockParameters _tmpLockParameters = value.getLockParameters();
        if (_tmpLockParameters != null) {
          stmt.bindLong(2, _tmpLockParameters.getAccessPointId());
        } else {
          // With no LockParameters the access point id is bound NULL. A comparison with NULL is
          // never true in SQL, so such a call deletes nothing.
          stmt.bindNull(2);
        }
      }
    };
  }

  /**
   * Reports no converter classes; every conversion in this class is a direct static or singleton
   * call.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(LockInfo lock) {
    // Throws if called from within a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockInfo.insert(lock);
      // Marking success before endTransaction commits the insert. If the adapter throws, this line
      // is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LockInfo lock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this one entity; if no row matches, nothing changes and no error is
      // raised.
      __deletionAdapterOfLockInfo.handle(lock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LockInfo>> getLockInfos(String systemId) {
    // systemId is compared as plain text, so callers must pass it in the form UuidConverter.toText
    // writes.
    final String _sql = "SELECT * FROM LockInfo WHERE systemId = ?";
    // The pooled one-argument query is kept for the life of the LiveData, because the callable
    // reruns it on every table change. It goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null systemId binds NULL, and a comparison with NULL matches no row, so the list is then
    // always empty.
    if (systemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemId);
    }
    // The LiveData reruns call whenever a write invalidates the LockInfo table, delivering a fresh
    // list each time. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LockInfo"}, false, new Callable<List<LockInfo>>() {
      @Override
      public List<LockInfo> call() throws Exception {
        // Each run opens a new cursor on the shared query, and the finally block closes it even if
        // a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
          final int _cursorIndexOfRangeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeFrom");
          final int _cursorIndexOfRangeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeTo");
          final int _cursorIndexOfAjarInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "ajarInternal");
          final int _cursorIndexOfAjarStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "ajarStaff");
          final int _cursorIndexOfAjarGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "ajarGuest");
          final int _cursorIndexOfStandOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "standOpen");
          final int _cursorIndexOfDeadBolt = CursorUtil.getColumnIndexOrThrow(_cursor, "deadBolt");
          final int _cursorIndexOfLockState = CursorUtil.getColumnIndexOrThrow(_cursor, "lockState");
          final int _cursorIndexOfIsPrivacyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivacyEnabled");
          final int _cursorIndexOfIsExitButtonEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isExitButtonEnabled");
          final int _cursorIndexOfAutoPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPrivacy");
          final int _cursorIndexOfEscapeReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "escapeReturn");
          final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "openTime");
          final int _cursorIndexOfLcuSelfPingCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "lcuSelfPingCounter");
          final int _cursorIndexOfLockUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lockUuid");
          final int _cursorIndexOfLogCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "logCapacity");
          final int _cursorIndexOfIsTimeSet = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSet");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCmType = CursorUtil.getColumnIndexOrThrow(_cursor, "cmType");
          final int _cursorIndexOfCmSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "cmSubType");
          final int _cursorIndexOfBootloaderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bootloaderVersion");
          final int _cursorIndexOfProductionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "productionTimestamp");
          final int _cursorIndexOfMilliVoltIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "milliVoltIdle");
          final int _cursorIndexOfMilliVoltUnderLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "milliVoltUnderLoad");
          final int _cursorIndexOfAlarmState = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmState");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersionLock = CursorUtil.getColumnIndexOrThrow(_cursor, "versionLock");
          final int _cursorIndexOfBle = CursorUtil.getColumnIndexOrThrow(_cursor, "ble");
          final int _cursorIndexOfZigbee = CursorUtil.getColumnIndexOrThrow(_cursor, "zigbee");
          // The row count only sizes the list up front; rows are added in cursor order.
          final List<LockInfo> _result = new ArrayList<LockInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockInfo _item;
            final ZonedDateTime _tmpCreatedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCreatedDate);
            }
            // Nullable text columns are checked with isNull first, so the converter receives null
            // for a NULL column.
            _tmpCreatedDate = ZonedDateTimeConverter.fromText(_tmp);
            final UUID _tmpSystemId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSystemId);
            }
            _tmpSystemId = UuidConverter.fromText(_tmp_1);
            final LockParameters _tmpLockParameters;
            // LockParameters comes back as null only when all 27 of its columns are NULL, which
            // matches how insert writes a null one. A single non-NULL column among them makes the
            // whole object be rebuilt.
            if (((_cursor.isNull(_cursorIndexOfAccessPointId)) && (_cursor.isNull(_cursorIndexOfRangeFrom)) && (_cursor.isNull(_cursorIndexOfRangeTo)) && (_cursor.isNull(_cursorIndexOfAjarInternal)) && (_cursor.isNull(_cursorIndexOfAjarStaff)) && (_cursor.isNull(_cursorIndexOfAjarGuest)) && (_cursor.isNull(_cursorIndexOfStandOpen)) && (_cursor.isNull(_cursorIndexOfDeadBolt)) && (_cursor.isNull(_cursorIndexOfLockState)) && (_cursor.isNull(_cursorIndexOfIsPrivacyEnabled)) && (_cursor.isNull(_cursorIndexOfIsExitButtonEnabled)) && (_cursor.isNull(_cursorIndexOfAutoPrivacy)) && (_cursor.isNull(_cursorIndexOfEscapeReturn)) && (_cursor.isNull(_cursorIndexOfOpenTime)) && (_cursor.isNull(_cursorIndexOfLcuSelfPingCounter)) && (_cursor.isNull(_cursorIndexOfLockUuid)) && (_cursor.isNull(_cursorIndexOfLogCapacity)) && (_cursor.isNull(_cursorIndexOfIsTimeSet)) && (_cursor.isNull(_cursorIndexOfTime)) && (_cursor.isNull(_cursorIndexOfCmType)) && (_cursor.isNull(_cursorIndexOfCmSubType)) && (_cursor.isNull(_cursorIndexOfBootloaderVersion)) && (_cursor.isNull(_cursorIndexOfProductionTimestamp)) && (_cursor.isNull(_cursorIndexOfMilliVoltIdle)) && (_cursor.isNull(_cursorIndexOfMilliVoltUnderLoad)) && (_cursor.isNull(_cursorIndexOfAlarmState)) && (_cursor.isNull(_cursorIndexOfType)))) {
              _tmpLockParameters = null;
            } else {
              final int _tmpAccessPointId;
              _tmpAccessPointId = _cursor.getInt(_cursorIndexOfAccessPointId);
              final int _tmpRangeFrom;
              _tmpRangeFrom = _cursor.getInt(_cursorIndexOfRangeFrom);
              final int _tmpRangeTo;
              _tmpRangeTo = _cursor.getInt(_cursorIndexOfRangeTo);
              final int _tmpAjarInternal;
              _tmpAjarInternal = _cursor.getInt(_cursorIndexOfAjarInternal);
              final int _tmpAjarStaff;
              _tmpAjarStaff = _cursor.getInt(_cursorIndexOfAjarStaff);
              final int _tmpAjarGuest;
              _tmpAjarGuest = _cursor.getInt(_cursorIndexOfAjarGuest);
              final int _tmpStandOpen;
              _tmpStandOpen = _cursor.getInt(_cursorIndexOfStandOpen);
              final int _tmpDeadBolt;
              _tmpDeadBolt = _cursor.getInt(_cursorIndexOfDeadBolt);
              final int _tmpLockState;
              _tmpLockState = _cursor.getInt(_cursorIndexOfLockState);
              final boolean _tmpIsPrivacyEnabled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivacyEnabled);
              _tmpIsPrivacyEnabled = _tmp_2 != 0;
              final boolean _tmpIsExitButtonEnabled;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsExitButtonEnabled);
              _tmpIsExitButtonEnabled = _tmp_3 != 0;
              final int _tmpAutoPrivacy;
              _tmpAutoPrivacy = _cursor.getInt(_cursorIndexOfAutoPrivacy);
              final int _tmpEscapeReturn;
              _tmpEscapeReturn = _cursor.getInt(_cursorIndexOfEscapeReturn);
              final int _tmpOpenTime;
              _tmpOpenTime = _cursor.getInt(_cursorIndexOfOpenTime);
              final int _tmpLcuSelfPingCounter;
              _tmpLcuSelfPingCounter = _cursor.getInt(_cursorIndexOfLcuSelfPingCounter);
              final UUID _tmpLockUuid;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfLockUuid)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfLockUuid);
              }
              _tmpLockUuid = UuidConverter.fromText(_tmp_4);
              final int _tmpLogCapacity;
              _tmpLogCapacity = _cursor.getInt(_cursorIndexOfLogCapacity);
              final LockTime _tmpLockTime;
              final boolean _tmpIsTimeSet;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsTimeSet);
              // As with the privacy flags, any non-zero stored value reads as true.
              _tmpIsTimeSet = _tmp_5 != 0;
              final ZonedDateTime _tmpTime;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfTime);
              }
              _tmpTime = ZonedDateTimeConverter.fromText(_tmp_6);
              // LockTime is always created here, even when columns 20 and 21 are NULL. The same
              // holds for ProductionParameters and BatteryState below. A LockParameters saved with
              // a null nested object therefore reads back with a non-null one.
              _tmpLockTime = new LockTime(_tmpIsTimeSet,_tmpTime);
              final ProductionParameters _tmpProductionParameters;
              final byte _tmpCmType;
              // Read as short and narrowed to byte, so a stored -5 returns as -5, while a stored
              // 200 would come back as -56.
              _tmpCmType = (byte)_cursor.getShort(_cursorIndexOfCmType);
              final byte _tmpCmSubType;
              _tmpCmSubType = (byte)_cursor.getShort(_cursorIndexOfCmSubType);
              final String _tmpBootloaderVersion;
              if (_cursor.isNull(_cursorIndexOfBootloaderVersion)) {
                _tmpBootloaderVersion = null;
              } else {
                _tmpBootloaderVersion = _cursor.getString(_cursorIndexOfBootloaderVersion);
              }
              final ZonedDateTime _tmpProductionTimestamp;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfProductionTimestamp)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfProductionTimestamp);
              }
              _tmpProductionTimestamp = ZonedDateTimeConverter.fromText(_tmp_7);
              _tmpProductionParameters = new ProductionParameters(_tmpCmType,_tmpCmSubType,_tmpBootloaderVersion,_tmpProductionTimestamp);
              final BatteryState _tmpBatteryState;
              final int _tmpMilliVoltIdle;
              _tmpMilliVoltIdle = _cursor.getInt(_cursorIndexOfMilliVoltIdle);
              final int _tmpMilliVoltUnderLoad;
              _tmpMilliVoltUnderLoad = _cursor.getInt(_cursorIndexOfMilliVoltUnderLoad);
              final BatteryState.AlarmState _tmpAlarmState;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlarmState);
              // fromInt reverses the toInt mapping used by insert.
              _tmpAlarmState = AlarmStateConverter.fromInt(_tmp_8);
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _tmpBatteryState = new BatteryState(_tmpMilliVoltIdle,_tmpMilliVoltUnderLoad,_tmpAlarmState,_tmpType);
              // The constructor takes its arguments in a different order from the columns: the
              // nested objects come second to fourth and the range bounds near the end. New fields
              // must therefore be placed by parameter, not by column position.
              _tmpLockParameters = new LockParameters(_tmpAccessPointId,_tmpLockTime,_tmpProductionParameters,_tmpBatteryState,_tmpAjarInternal,_tmpAjarStaff,_tmpAjarGuest,_tmpStandOpen,_tmpDeadBolt,_tmpLockState,_tmpIsPrivacyEnabled,_tmpIsExitButtonEnabled,_tmpAutoPrivacy,_tmpEscapeReturn,_tmpOpenTime,_tmpLcuSelfPingCounter,_tmpRangeFrom,_tmpRangeTo,_tmpLockUuid,_tmpLogCapacity);
            }
            final FirmwareVersions _tmpFirmwares;
            // FirmwareVersions is null only when all three version columns are NULL. If any one
            // holds text, the object is built and each missing version comes from fromText given
            // null.
            if (((_cursor.isNull(_cursorIndexOfVersionLock)) && (_cursor.isNull(_cursorIndexOfBle)) && (_cursor.isNull(_cursorIndexOfZigbee)))) {
              _tmpFirmwares = null;
            } else {
              final VersionLock _tmpVersionLock;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfVersionLock)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfVersionLock);
              }
              _tmpVersionLock = VersionLockUtils.INSTANCE.fromText(_tmp_9);
              final VersionBle _tmpBle;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfBle)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfBle);
              }
              _tmpBle = VersionBleUtils.INSTANCE.fromText(_tmp_10);
              final VersionZigBee _tmpZigbee;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfZigbee)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfZigbee);
              }
              _tmpZigbee = VersionZigBeeUtils.INSTANCE.fromText(_tmp_11);
              _tmpFirmwares = new FirmwareVersions(_tmpVersionLock,_tmpBle,_tmpZigbee);
            }
            // Every row yields one LockInfo, so the list is empty, not null, when no row matches.
            _item = new LockInfo(_tmpCreatedDate,_tmpSystemId,_tmpLockParameters,_tmpFirmwares);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing frees the cursor but not the query, which later reruns still need.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage-collected, the only place it is
        // released.
        _statement.release();
      }
    });
  }
}
