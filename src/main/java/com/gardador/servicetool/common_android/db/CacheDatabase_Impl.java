/*
 * Defines the Room database that backs seven tables of lock, configuration, readout, cancel-list,
 * user and app-log data. createOpenHelper installs a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema, and each open switches on SQLite foreign keys so the cascading
 * links from LockConfigPendingApplied and LockLogReadout to LockConfig are enforced.
 * createInvalidationTracker names the same seven tables so observers learn when they change.
 * clearAllTables empties all of them in one transaction. Each DAO getter builds its implementation
 * lazily, at most once per database object, and passes this instance to it as its database.
 */
package com.gardador.servicetool.common_android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.lock.dao.AppLogDao;
import app.lock.dao.AppLogDaoImpl;
import app.lock.dao.CancelListDao;
import app.lock.dao.CancelListDaoImpl;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import app.lock.dao.LockConfigDaoImpl;
import app.lock.dao.LockConfigDaoImpl2;
import app.lock.dao.LockInfoDao;
import app.lock.dao.LockInfoDaoImpl;
import app.lock.dao.LockLogReadoutDao;
import app.lock.dao.LockLogReadoutDaoImpl;
import app.lock.dao.UserDao;
import app.lock.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema is spelled out separately in createAllTables, dropAllTables, clearAllTables, the
 * invalidation tracker and onValidateSchema, so a table added or renamed has to be changed in
 * every one of these places to stay consistent.
 */
public final class CacheDatabase_Impl extends CacheDatabase {
  /**
   * Cached DAO instances, each null until its getter first runs and then set once under the lock
   * on this database. They are volatile so that a thread reading a non-null value outside the lock
   * also sees the fully constructed object.
   */
  private volatile KeyDao _keyDao;

  private volatile UserDao _userDao;

  private volatile LockInfoDao _lockInfoDao;

  private volatile CancelListDao _cancelListDao;

  private volatile LockConfigDao _lockConfigDao;

  private volatile LockLogReadoutDao _lockLogReadoutDao;

  private volatile AppLogDao _appLogDao;

  /**
   * Builds the tracker that records writes to the listed tables, so that observers of queries on
   * them can be notified. Both maps are empty because this schema declares no FTS shadow tables
   * and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names match the tables created in createAllTables, and a table missing from this list
    // would never trigger change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockInfo","LockConfig","LockConfigPendingApplied","CancelList","LockLogReadout","User","AppLog");
  }

  /**
   * Returns the helper through which the database file is opened. The RoomOpenHelper callback
   * decides on create, migration or validation when the helper opens a connection.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 42. The identity hash passed after it is the same string
    // that createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
    // value with it on open, so changing one without the other makes the open fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per (systemId, accessPointId) pair. Only
        // lockUuid, time, bootloaderVersion, productionTimestamp, alarmState, ble and zigbee lack
        // NOT NULL and so accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockInfo` (`createdDate` TEXT NOT NULL, `systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `rangeFrom` INTEGER NOT NULL, `rangeTo` INTEGER NOT NULL, `ajarInternal` INTEGER NOT NULL, `ajarStaff` INTEGER NOT NULL, `ajarGuest` INTEGER NOT NULL, `standOpen` INTEGER NOT NULL, `deadBolt` INTEGER NOT NULL, `lockState` INTEGER NOT NULL, `isPrivacyEnabled` INTEGER NOT NULL, `isExitButtonEnabled` INTEGER NOT NULL, `autoPrivacy` INTEGER NOT NULL, `escapeReturn` INTEGER NOT NULL, `openTime` INTEGER NOT NULL, `lcuSelfPingCounter` INTEGER NOT NULL, `lockUuid` TEXT, `logCapacity` INTEGER NOT NULL, `isTimeSet` INTEGER NOT NULL, `time` TEXT, `cmType` INTEGER NOT NULL, `cmSubType` INTEGER NOT NULL, `bootloaderVersion` TEXT, `productionTimestamp` TEXT, `milliVoltIdle` INTEGER NOT NULL, `milliVoltUnderLoad` INTEGER NOT NULL, `alarmState` INTEGER, `type` INTEGER NOT NULL, `versionLock` TEXT NOT NULL, `ble` TEXT, `zigbee` TEXT, PRIMARY KEY(`systemId`, `accessPointId`))");
        // LockConfig is the parent table for the two foreign keys below, and its primary key on
        // (systemId, accessPointId) is what they reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockConfig` (`systemId` TEXT NOT NULL, `doorId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `doorName` TEXT NOT NULL, `doorType` TEXT NOT NULL, `firmwareType` TEXT NOT NULL, `groupName` TEXT NOT NULL, `payloads` TEXT NOT NULL, `version` TEXT NOT NULL, `lockId` TEXT, `appliedVersion` TEXT, `appliedOn` TEXT, `appliedBy` TEXT, `interval_name` TEXT, `interval_status` TEXT, `template_name` TEXT, `template_status` TEXT, `schedule_name` TEXT, `schedule_status` TEXT, PRIMARY KEY(`systemId`, `accessPointId`))");
        // While foreign_keys is on, which onOpen ensures, ON DELETE CASCADE removes this row when
        // the LockConfig row with the same pair is deleted, and an insert without a matching
        // LockConfig row is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockConfigPendingApplied` (`systemId` TEXT NOT NULL, `doorName` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `doorId` TEXT NOT NULL, `lockId` TEXT NOT NULL, `version` TEXT NOT NULL, `appliedOn` TEXT NOT NULL, `appliedBy` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`), FOREIGN KEY(`systemId`, `accessPointId`) REFERENCES `LockConfig`(`systemId`, `accessPointId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CancelList` (`systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `cancelData` TEXT NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`))");
        // This table has the same cascading link to LockConfig. Its primary key on (systemId,
        // accessPointId) allows only one readout row per access point, so a newer readout must
        // replace the stored one rather than sit beside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockLogReadout` (`systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `readoutId` TEXT NOT NULL, `readoutTime` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `doorId` TEXT NOT NULL, `lockId` TEXT NOT NULL, `entries` TEXT NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`), FOREIGN KEY(`systemId`, `accessPointId`) REFERENCES `LockConfig`(`systemId`, `accessPointId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // User rows are keyed by (systemId, username), so the same username can occur once in each
        // system.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`systemId` TEXT NOT NULL, `username` TEXT NOT NULL, `userId` TEXT NOT NULL, `email` TEXT NOT NULL, `roles` TEXT NOT NULL, `registrationNumber` INTEGER NOT NULL, `firmwareInfos` TEXT NOT NULL, `cryptoKeys` TEXT NOT NULL, `systemZoneId` TEXT NOT NULL, `systemName` TEXT NOT NULL, PRIMARY KEY(`systemId`, `username`))");
        // With AUTOINCREMENT, SQLite hands out ids that keep growing and never reuses ids of
        // deleted rows. AppLog is the only table not keyed by systemId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row per id here even if this statement runs against an
        // existing master table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d0fa34435e568365226ff2250d359db')");
      }

      // Runs when the schema is discarded during a destructive migration. It drops the seven
      // entity tables but leaves room_master_table in place, then tells each registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LockInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LockConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `LockConfigPendingApplied`");
        _db.execSQL("DROP TABLE IF EXISTS `CancelList`");
        _db.execSQL("DROP TABLE IF EXISTS `LockLogReadout`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `AppLog`");
        // The null check lets this run when no callback list exists. The size is read once, so the
        // loop covers only the callbacks present when it starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables exist for a new database file and only forwards the event to the
      // callbacks, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before internalInitInvalidationTracker(_db) and the open callbacks run, so anything they
        // trigger already sees this database as open.
        CacheDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs before migration steps and, through DBUtil, drops any FTS sync triggers so migrations
      // run without them. onPostMigrate above does nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected shape of each table with what the open database really holds, in the
      // same table order as createAllTables, and stops at the first mismatch. The failure message
      // names the table and its entity class and prints both descriptions, which shows which
      // column or foreign key differs.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized for the 32 LockInfo columns. Each entry must agree with the CREATE
        // TABLE statement in name, type and nullability.
        final HashMap<String, TableInfo.Column> _columnsLockInfo = new HashMap<String, TableInfo.Column>(32);
        // The arguments are column name, declared type, not-null flag, position in the primary key
        // (0 meaning not part of it) and default value (none here).
        _columnsLockInfo.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, 1));
        // systemId takes primary-key position 1 and accessPointId position 2, mirroring PRIMARY
        // KEY(`systemId`, `accessPointId`).
        _columnsLockInfo.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsLockInfo.put("accessPointId", new TableInfo.Column("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockInfo.put("rangeFrom", new TableInfo.Column("rangeFrom", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("rangeTo", new TableInfo.Column("rangeTo", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarInternal", new TableInfo.Column("ajarInternal", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarStaff", new TableInfo.Column("ajarStaff", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarGuest", new TableInfo.Column("ajarGuest", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("standOpen", new TableInfo.Column("standOpen", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("deadBolt", new TableInfo.Column("deadBolt", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("lockState", new TableInfo.Column("lockState", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isPrivacyEnabled", new TableInfo.Column("isPrivacyEnabled", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isExitButtonEnabled", new TableInfo.Column("isExitButtonEnabled", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("autoPrivacy", new TableInfo.Column("autoPrivacy", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("escapeReturn", new TableInfo.Column("escapeReturn", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("openTime", new TableInfo.Column("openTime", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("lcuSelfPingCounter", new TableInfo.Column("lcuSelfPingCounter", "INTEGER", true, 0, null, 1));
        // lockUuid is the first LockInfo column with the not-null flag false, matching its plain
        // TEXT declaration without NOT NULL.
        _columnsLockInfo.put("lockUuid", new TableInfo.Column("lockUuid", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("logCapacity", new TableInfo.Column("logCapacity", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isTimeSet", new TableInfo.Column("isTimeSet", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("cmType", new TableInfo.Column("cmType", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("cmSubType", new TableInfo.Column("cmSubType", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("bootloaderVersion", new TableInfo.Column("bootloaderVersion", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("productionTimestamp", new TableInfo.Column("productionTimestamp", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("milliVoltIdle", new TableInfo.Column("milliVoltIdle", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("milliVoltUnderLoad", new TableInfo.Column("milliVoltUnderLoad", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("alarmState", new TableInfo.Column("alarmState", "INTEGER", false, 0, null, 1));
        _columnsLockInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("versionLock", new TableInfo.Column("versionLock", "TEXT", true, 0, null, 1));
        _columnsLockInfo.put("ble", new TableInfo.Column("ble", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("zigbee", new TableInfo.Column("zigbee", "TEXT", false, 0, null, 1));
        // LockInfo declares no foreign keys or indices, so both expected sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockInfo = new TableInfo("LockInfo", _columnsLockInfo, _foreignKeysLockInfo, _indicesLockInfo);
        // TableInfo.read asks SQLite for the live columns, foreign keys and indices of LockInfo,
        // and equals then compares them with the description built above.
        final TableInfo _existingLockInfo = TableInfo.read(_db, "LockInfo");
        // Returning here skips the remaining tables, so only the first mismatching table is
        // reported even when several differ.
        if (!_infoLockInfo.equals(_existingLockInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LockInfo(com.gardador.servicetool.common_android.db.entity.LockInfo).\n"
                  + " Expected:\n" + _infoLockInfo + "\n"
                  + " Found:\n" + _existingLockInfo);
        }
        // LockConfig expects 19 columns: the ten from lockId onward are nullable and all the
        // others are not null. It has no foreign key of its own because it is the referenced
        // parent.
        final HashMap<String, TableInfo.Column> _columnsLockConfig = new HashMap<String, TableInfo.Column>(19);
        _columnsLockConfig.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsLockConfig.put("doorId", new TableInfo.Column("doorId", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("accessPointId", new TableInfo.Column("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockConfig.put("doorName", new TableInfo.Column("doorName", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("doorType", new TableInfo.Column("doorType", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("firmwareType", new TableInfo.Column("firmwareType", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("payloads", new TableInfo.Column("payloads", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("lockId", new TableInfo.Column("lockId", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedVersion", new TableInfo.Column("appliedVersion", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedOn", new TableInfo.Column("appliedOn", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedBy", new TableInfo.Column("appliedBy", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("interval_name", new TableInfo.Column("interval_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("interval_status", new TableInfo.Column("interval_status", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("template_name", new TableInfo.Column("template_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("template_status", new TableInfo.Column("template_status", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("schedule_name", new TableInfo.Column("schedule_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("schedule_status", new TableInfo.Column("schedule_status", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockConfig = new TableInfo("LockConfig", _columnsLockConfig, _foreignKeysLockConfig, _indicesLockConfig);
        final TableInfo _existingLockConfig = TableInfo.read(_db, "LockConfig");
        if (!_infoLockConfig.equals(_existingLockConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "LockConfig(com.gardador.servicetool.common_android.db.entity.LockConfig).\n"
                  + " Expected:\n" + _infoLockConfig + "\n"
                  + " Found:\n" + _existingLockConfig);
        }
        // Unlike in LockConfig, all nine columns here are not null, including appliedOn and
        // appliedBy.
        final HashMap<String, TableInfo.Column> _columnsLockConfigPendingApplied = new HashMap<String, TableInfo.Column>(9);
        _columnsLockConfigPendingApplied.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsLockConfigPendingApplied.put("doorName", new TableInfo.Column("doorName", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("accessPointId", new TableInfo.Column("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockConfigPendingApplied.put("doorId", new TableInfo.Column("doorId", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("lockId", new TableInfo.Column("lockId", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("appliedOn", new TableInfo.Column("appliedOn", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("appliedBy", new TableInfo.Column("appliedBy", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockConfigPendingApplied = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns, mirroring ON DELETE CASCADE and ON UPDATE NO ACTION in the
        // CREATE TABLE statement.
        _foreignKeysLockConfigPendingApplied.add(new TableInfo.ForeignKey("LockConfig", "CASCADE", "NO ACTION", Arrays.asList("systemId", "accessPointId"), Arrays.asList("systemId", "accessPointId")));
        final HashSet<TableInfo.Index> _indicesLockConfigPendingApplied = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockConfigPendingApplied = new TableInfo("LockConfigPendingApplied", _columnsLockConfigPendingApplied, _foreignKeysLockConfigPendingApplied, _indicesLockConfigPendingApplied);
        final TableInfo _existingLockConfigPendingApplied = TableInfo.read(_db, "LockConfigPendingApplied");
        if (!_infoLockConfigPendingApplied.equals(_existingLockConfigPendingApplied)) {
          return new RoomOpenHelper.ValidationResult(false, "LockConfigPendingApplied(com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied).\n"
                  + " Expected:\n" + _infoLockConfigPendingApplied + "\n"
                  + " Found:\n" + _existingLockConfigPendingApplied);
        }
        // CancelList holds one cancelData text per (systemId, accessPointId) and has no foreign
        // key, so its rows stay when the matching LockConfig row is deleted.
        final HashMap<String, TableInfo.Column> _columnsCancelList = new HashMap<String, TableInfo.Column>(3);
        _columnsCancelList.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsCancelList.put("accessPointId", new TableInfo.Column("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsCancelList.put("cancelData", new TableInfo.Column("cancelData", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCancelList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCancelList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCancelList = new TableInfo("CancelList", _columnsCancelList, _foreignKeysCancelList, _indicesCancelList);
        final TableInfo _existingCancelList = TableInfo.read(_db, "CancelList");
        if (!_infoCancelList.equals(_existingCancelList)) {
          return new RoomOpenHelper.ValidationResult(false, "CancelList(com.gardador.servicetool.common_android.db.entity.CancelList).\n"
                  + " Expected:\n" + _infoCancelList + "\n"
                  + " Found:\n" + _existingCancelList);
        }
        // The eight columns are all not null, and the foreign key added below is the same one that
        // LockConfigPendingApplied expects.
        final HashMap<String, TableInfo.Column> _columnsLockLogReadout = new HashMap<String, TableInfo.Column>(8);
        _columnsLockLogReadout.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsLockLogReadout.put("accessPointId", new TableInfo.Column("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockLogReadout.put("readoutId", new TableInfo.Column("readoutId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("readoutTime", new TableInfo.Column("readoutTime", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("doorId", new TableInfo.Column("doorId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("lockId", new TableInfo.Column("lockId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("entries", new TableInfo.Column("entries", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockLogReadout = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLockLogReadout.add(new TableInfo.ForeignKey("LockConfig", "CASCADE", "NO ACTION", Arrays.asList("systemId", "accessPointId"), Arrays.asList("systemId", "accessPointId")));
        final HashSet<TableInfo.Index> _indicesLockLogReadout = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockLogReadout = new TableInfo("LockLogReadout", _columnsLockLogReadout, _foreignKeysLockLogReadout, _indicesLockLogReadout);
        final TableInfo _existingLockLogReadout = TableInfo.read(_db, "LockLogReadout");
        if (!_infoLockLogReadout.equals(_existingLockLogReadout)) {
          return new RoomOpenHelper.ValidationResult(false, "LockLogReadout(com.gardador.servicetool.common_android.db.entity.LockLogReadout).\n"
                  + " Expected:\n" + _infoLockLogReadout + "\n"
                  + " Found:\n" + _existingLockLogReadout);
        }
        // username takes primary-key position 2, since User is keyed by (systemId, username) and
        // not by accessPointId as the lock tables are.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 2, null, 1));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("roles", new TableInfo.Column("roles", "TEXT", true, 0, null, 1));
        _columnsUser.put("registrationNumber", new TableInfo.Column("registrationNumber", "INTEGER", true, 0, null, 1));
        _columnsUser.put("firmwareInfos", new TableInfo.Column("firmwareInfos", "TEXT", true, 0, null, 1));
        _columnsUser.put("cryptoKeys", new TableInfo.Column("cryptoKeys", "TEXT", true, 0, null, 1));
        _columnsUser.put("systemZoneId", new TableInfo.Column("systemZoneId", "TEXT", true, 0, null, 1));
        _columnsUser.put("systemName", new TableInfo.Column("systemName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.gardador.servicetool.common_android.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // AppLog's only key column is id, at position 1. The column description has no argument
        // for AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsAppLog = new HashMap<String, TableInfo.Column>(3);
        _columnsAppLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAppLog.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsAppLog.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLog = new TableInfo("AppLog", _columnsAppLog, _foreignKeysAppLog, _indicesAppLog);
        final TableInfo _existingAppLog = TableInfo.read(_db, "AppLog");
        if (!_infoAppLog.equals(_existingAppLog)) {
          return new RoomOpenHelper.ValidationResult(false, "AppLog(com.gardador.servicetool.common_android.db.entity.AppLog).\n"
                  + " Expected:\n" + _infoAppLog + "\n"
                  + " Found:\n" + _existingAppLog);
        }
        // This is reached only when all seven tables matched, and a valid result carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d0fa34435e568365226ff2250d359db", "c9d9c6ca2f12f2e0281ce9e03cc6c41d");
    // The file name and context come from the builder configuration, and the RoomOpenHelper
    // becomes the open callback, so create, upgrade and open events are all routed to the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory supplied in the configuration chooses the concrete SQLite helper implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from the seven tables in one transaction. It then checkpoints the
   * write-ahead log and runs VACUUM so that the freed pages are returned from the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes and VACUUM below can take a long time on large tables.
    super.assertNotMainThread();
    // getWritableDatabase opens the database if needed, which also runs the onOpen steps above,
    // including enabling foreign keys.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the base class rather than on _db directly, so the
      // invalidation tracker can take part in it and report the cleared tables afterwards.
      super.beginTransaction();
      // Foreign keys are checked only at commit, so the parent table may be emptied first.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // LockConfig is emptied before its child tables. Its ON DELETE CASCADE already removes their
      // matching rows, and the two child DELETE statements below clear any rows that remain.
      _db.execSQL("DELETE FROM `LockInfo`");
      _db.execSQL("DELETE FROM `LockConfig`");
      _db.execSQL("DELETE FROM `LockConfigPendingApplied`");
      _db.execSQL("DELETE FROM `CancelList`");
      _db.execSQL("DELETE FROM `LockLogReadout`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `AppLog`");
      // The transaction is marked for commit only after all seven deletes succeeded. If any of
      // them throws, endTransaction in the finally block rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Because this code is in finally, the transaction always ends, and the checkpoint and
      // VACUUM below run even after a failed, rolled-back clear.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call ran within an
      // outer transaction that is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares as required,
   * which the base class uses to check the converters given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The KeyDao entry takes its converters from LockConfigDaoImpl2, because LockConfigDaoImpl2 is the class
    // constructed for KeyDao below.
    _typeConvertersMap.put(KeyDao.class, LockConfigDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockInfoDao.class, LockInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CancelListDao.class, CancelListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockConfigDao.class, LockConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockLogReadoutDao.class, LockLogReadoutDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppLogDao.class, AppLogDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: the unlocked read returns a cached DAO quickly, and the second
   * check under the lock makes two racing threads end up sharing one instance.
   */
  @Override
  public KeyDao keyDao() {
    if (_keyDao != null) {
      return _keyDao;
    } else {
      synchronized(this) {
        if(_keyDao == null) {
          // KeyDao is backed by LockConfigDaoImpl2, not by a class with the usual Impl name.
          _keyDao = new LockConfigDaoImpl2(this);
        }
        // Returning inside the lock hands back whichever instance is stored, whether it was
        // created just now or by another thread a moment earlier.
        return _keyDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern as keyDao. UserDaoImpl receives this database and is reused for
   * every later call.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * The LockInfoDaoImpl instance is created on first request and then served from the volatile
   * field without locking.
   */
  @Override
  public LockInfoDao lockInfoDao() {
    if (_lockInfoDao != null) {
      return _lockInfoDao;
    } else {
      synchronized(this) {
        if(_lockInfoDao == null) {
          _lockInfoDao = new LockInfoDaoImpl(this);
        }
        return _lockInfoDao;
      }
    }
  }

  /**
   * Only the first caller that finds the field null under the lock constructs CancelListDaoImpl,
   * and every later caller gets that same object.
   */
  @Override
  public CancelListDao cancelListDao() {
    if (_cancelListDao != null) {
      return _cancelListDao;
    } else {
      synchronized(this) {
        if(_cancelListDao == null) {
          _cancelListDao = new CancelListDaoImpl(this);
        }
        return _cancelListDao;
      }
    }
  }

  /**
   * LockConfigDaoImpl is cached the same way. It is a different class from the LockConfigDaoImpl2
   * that keyDao returns.
   */
  @Override
  public LockConfigDao lockConfigDao() {
    if (_lockConfigDao != null) {
      return _lockConfigDao;
    } else {
      synchronized(this) {
        if(_lockConfigDao == null) {
          _lockConfigDao = new LockConfigDaoImpl(this);
        }
        return _lockConfigDao;
      }
    }
  }

  /**
   * LockLogReadoutDaoImpl is built once per database object and shared by all threads that call
   * this getter.
   */
  @Override
  public LockLogReadoutDao lockLogReadoutDao() {
    if (_lockLogReadoutDao != null) {
      return _lockLogReadoutDao;
    } else {
      synchronized(this) {
        if(_lockLogReadoutDao == null) {
          _lockLogReadoutDao = new LockLogReadoutDaoImpl(this);
        }
        return _lockLogReadoutDao;
      }
    }
  }

  /**
   * The AppLogDaoImpl instance follows the same double-checked creation, so repeated calls are
   * cheap after the first.
   */
  @Override
  public AppLogDao appLogDao() {
    if (_appLogDao != null) {
      return _appLogDao;
    } else {
      synchronized(this) {
        if(_appLogDao == null) {
          _appLogDao = new AppLogDaoImpl(this);
        }
        return _appLogDao;
      }
    }
  }
}
