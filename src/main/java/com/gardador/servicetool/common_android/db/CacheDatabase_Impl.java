package com.gardador.servicetool.common_android.db;

import androidx.room.o_2;
import androidx.room.s0_2;
import androidx.room.w_2;

import app.lock.dao.AppLogDao;
import app.lock.dao.AppLogDaoImpl;
import app.lock.dao.CancelListDao;
import app.lock.dao.CancelListDaoImpl;
import dao.DaoHelper;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import app.lock.dao.LockConfigDaoImpl;
import app.lock.dao.LockInfoDao;
import app.lock.dao.LockInfoDaoImpl;
import app.lock.dao.LockLogReadoutDao;
import app.lock.dao.LockLogReadoutDaoImpl;
import app.lock.dao.UserDao;
import dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y0.g_2;

public final class CacheDatabase_Impl extends CacheDatabase {
  private volatile KeyDao _keyDao;

  private volatile UserDao _userDao;

  private volatile LockInfoDao _lockInfoDao;

  private volatile CancelListDao _cancelListDao;

  private volatile LockConfigDao _lockConfigDao;

  private volatile LockLogReadoutDao _lockLogReadoutDao;

  private volatile AppLogDao _appLogDao;

  @Override
  protected w_2 g() {
    // No shadow tables or views exist, so both maps stay empty. All seven tables are listed so
    // that changes to any of them can be tracked. A table added to the schema must be added here
    // too, or queries on it will not see invalidations.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new w_2(this, _shadowTablesMap, _viewTables, "LockInfo","LockConfig","LockConfigPendingApplied","CancelList","LockLogReadout","User","AppLog");
  }

  @Override
  protected z0.c_2 h(o_2 configuration) {
    // Schema version 42 has to agree with the id written into room_master_table below. The first
    // hash passed with this callback must equal the identity_hash inserted there, or the stored
    // schema will be treated as different on the next open.
    final s0_2 _openCallback = new s0_2(configuration, new s0_2.a_2(42) {
      @Override
      public void a(z0.b_2 _db) {
        // LockInfo has no foreign key to LockConfig, although both use the same key pair. Deleting
        // a LockConfig row leaves its LockInfo row in place.
        _db.v("CREATE TABLE IF NOT EXISTS `LockInfo` (`createdDate` TEXT NOT NULL, `systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `rangeFrom` INTEGER NOT NULL, `rangeTo` INTEGER NOT NULL, `ajarInternal` INTEGER NOT NULL, `ajarStaff` INTEGER NOT NULL, `ajarGuest` INTEGER NOT NULL, `standOpen` INTEGER NOT NULL, `deadBolt` INTEGER NOT NULL, `lockState` INTEGER NOT NULL, `isPrivacyEnabled` INTEGER NOT NULL, `isExitButtonEnabled` INTEGER NOT NULL, `autoPrivacy` INTEGER NOT NULL, `escapeReturn` INTEGER NOT NULL, `openTime` INTEGER NOT NULL, `lcuSelfPingCounter` INTEGER NOT NULL, `lockUuid` TEXT, `logCapacity` INTEGER NOT NULL, `isTimeSet` INTEGER NOT NULL, `time` TEXT, `cmType` INTEGER NOT NULL, `cmSubType` INTEGER NOT NULL, `bootloaderVersion` TEXT, `productionTimestamp` TEXT, `milliVoltIdle` INTEGER NOT NULL, `milliVoltUnderLoad` INTEGER NOT NULL, `alarmState` INTEGER, `type` INTEGER NOT NULL, `versionLock` TEXT NOT NULL, `ble` TEXT, `zigbee` TEXT, PRIMARY KEY(`systemId`, `accessPointId`))");
        _db.v("CREATE TABLE IF NOT EXISTS `LockConfig` (`systemId` TEXT NOT NULL, `doorId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `doorName` TEXT NOT NULL, `doorType` TEXT NOT NULL, `firmwareType` TEXT NOT NULL, `groupName` TEXT NOT NULL, `payloads` TEXT NOT NULL, `version` TEXT NOT NULL, `lockId` TEXT, `appliedVersion` TEXT, `appliedOn` TEXT, `appliedBy` TEXT, `interval_name` TEXT, `interval_status` TEXT, `template_name` TEXT, `template_status` TEXT, `schedule_name` TEXT, `schedule_status` TEXT, PRIMARY KEY(`systemId`, `accessPointId`))");
        // Every row here needs a LockConfig row with the same systemId and accessPointId, so the
        // parent has to be inserted first. Deleting that LockConfig row also deletes this one.
        // Updating the parent key has no action, so changing it while children exist breaks the
        // constraint.
        _db.v("CREATE TABLE IF NOT EXISTS `LockConfigPendingApplied` (`systemId` TEXT NOT NULL, `doorName` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `doorId` TEXT NOT NULL, `lockId` TEXT NOT NULL, `version` TEXT NOT NULL, `appliedOn` TEXT NOT NULL, `appliedBy` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`), FOREIGN KEY(`systemId`, `accessPointId`) REFERENCES `LockConfig`(`systemId`, `accessPointId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE TABLE IF NOT EXISTS `CancelList` (`systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `cancelData` TEXT NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`))");
        // The primary key is the same pair as the foreign key, so each LockConfig row has at most
        // one readout. Writing a second readout for the same lock replaces or conflicts with the
        // first, depending on how the DAO inserts it.
        _db.v("CREATE TABLE IF NOT EXISTS `LockLogReadout` (`systemId` TEXT NOT NULL, `accessPointId` INTEGER NOT NULL, `readoutId` TEXT NOT NULL, `readoutTime` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `doorId` TEXT NOT NULL, `lockId` TEXT NOT NULL, `entries` TEXT NOT NULL, PRIMARY KEY(`systemId`, `accessPointId`), FOREIGN KEY(`systemId`, `accessPointId`) REFERENCES `LockConfig`(`systemId`, `accessPointId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is systemId plus username, so one username can exist once per system but in
        // several systems.
        _db.v("CREATE TABLE IF NOT EXISTS `User` (`systemId` TEXT NOT NULL, `username` TEXT NOT NULL, `userId` TEXT NOT NULL, `email` TEXT NOT NULL, `roles` TEXT NOT NULL, `registrationNumber` INTEGER NOT NULL, `firmwareInfos` TEXT NOT NULL, `cryptoKeys` TEXT NOT NULL, `systemZoneId` TEXT NOT NULL, `systemName` TEXT NOT NULL, PRIMARY KEY(`systemId`, `username`))");
        // AUTOINCREMENT means an id is never reused, even after the rows with the highest ids are
        // deleted.
        _db.v("CREATE TABLE IF NOT EXISTS `AppLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL)");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d0fa34435e568365226ff2250d359db')");
      }

      @Override
      public void b(z0.b_2 _db) {
        // This drops every table. It is used when the stored schema is thrown away rather than
        // migrated, so all cached data is lost. Child tables are emptied by the cascade when
        // LockConfig goes, and then dropped themselves.
        _db.v("DROP TABLE IF EXISTS `LockInfo`");
        _db.v("DROP TABLE IF EXISTS `LockConfig`");
        _db.v("DROP TABLE IF EXISTS `LockConfigPendingApplied`");
        _db.v("DROP TABLE IF EXISTS `CancelList`");
        _db.v("DROP TABLE IF EXISTS `LockLogReadout`");
        _db.v("DROP TABLE IF EXISTS `User`");
        _db.v("DROP TABLE IF EXISTS `AppLog`");
        // The callback list may be null when none were registered, so it is checked before the
        // loop.
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(z0.b_2 _db) {
        // Registered create callbacks run only after all tables and the master row exist.
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(z0.b_2 _db) {
        // The connection is stored before u(_db) and the open callbacks run, so anything they
        // trigger already sees this database as open.
        CacheDatabase_Impl.this.a = _db;
        // SQLite turns foreign keys off on every new connection, so this runs on each open.
        // Without it the ON DELETE CASCADE on LockConfigPendingApplied and LockLogReadout would
        // never fire, and orphan rows would stay when a LockConfig row is deleted.
        _db.v("PRAGMA foreign_keys = ON");
        u(_db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      // Nothing needs to happen after a migration here.
      @Override
      public void e(z0.b_2 _db) {
      }

      @Override
      public void f(z0.b_2 _db) {
        y0.c_2.b(_db);
      }

      @Override
      protected s0_2.b_2 g(z0.b_2 _db) {
        // The initial capacity matches the column count: 32 for LockInfo, 19, 9, 3, 8, 10 and 3
        // for the others.
        final HashMap<String, g_2.a_2> _columnsLockInfo = new HashMap<String, g_2.a_2>(32);
        // Each column entry gives the name, SQL type, whether it is NOT NULL, and its position in
        // the primary key. Position 0 means the column is outside the key. These values must
        // mirror the CREATE TABLE statement above exactly, or validation fails against a database
        // this same code created.
        _columnsLockInfo.put("createdDate", new g_2.a_2("createdDate", "TEXT", true, 0, null, 1));
        // Key position 1 here and 2 for accessPointId follow PRIMARY KEY(`systemId`,
        // `accessPointId`). Swapping the order in the SQL without changing these positions would
        // fail validation.
        _columnsLockInfo.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsLockInfo.put("accessPointId", new g_2.a_2("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockInfo.put("rangeFrom", new g_2.a_2("rangeFrom", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("rangeTo", new g_2.a_2("rangeTo", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarInternal", new g_2.a_2("ajarInternal", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarStaff", new g_2.a_2("ajarStaff", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("ajarGuest", new g_2.a_2("ajarGuest", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("standOpen", new g_2.a_2("standOpen", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("deadBolt", new g_2.a_2("deadBolt", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("lockState", new g_2.a_2("lockState", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isPrivacyEnabled", new g_2.a_2("isPrivacyEnabled", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isExitButtonEnabled", new g_2.a_2("isExitButtonEnabled", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("autoPrivacy", new g_2.a_2("autoPrivacy", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("escapeReturn", new g_2.a_2("escapeReturn", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("openTime", new g_2.a_2("openTime", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("lcuSelfPingCounter", new g_2.a_2("lcuSelfPingCounter", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("lockUuid", new g_2.a_2("lockUuid", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("logCapacity", new g_2.a_2("logCapacity", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("isTimeSet", new g_2.a_2("isTimeSet", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("time", new g_2.a_2("time", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("cmType", new g_2.a_2("cmType", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("cmSubType", new g_2.a_2("cmSubType", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("bootloaderVersion", new g_2.a_2("bootloaderVersion", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("productionTimestamp", new g_2.a_2("productionTimestamp", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("milliVoltIdle", new g_2.a_2("milliVoltIdle", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("milliVoltUnderLoad", new g_2.a_2("milliVoltUnderLoad", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("alarmState", new g_2.a_2("alarmState", "INTEGER", false, 0, null, 1));
        _columnsLockInfo.put("type", new g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsLockInfo.put("versionLock", new g_2.a_2("versionLock", "TEXT", true, 0, null, 1));
        _columnsLockInfo.put("ble", new g_2.a_2("ble", "TEXT", false, 0, null, 1));
        _columnsLockInfo.put("zigbee", new g_2.a_2("zigbee", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLockInfo = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLockInfo = new HashSet<g_2.d_2>(0);
        final g_2 _infoLockInfo = new g_2("LockInfo", _columnsLockInfo, _foreignKeysLockInfo, _indicesLockInfo);
        final g_2 _existingLockInfo = g_2.a(_db, "LockInfo");
        // Any difference in columns, types, nullability, key positions or foreign keys fails the
        // open and does not use a mismatched table. The message puts the expected and found
        // layouts side by side for diagnosis. Tables are checked in a fixed order, and only the
        // first mismatch is reported.
        if (!_infoLockInfo.equals(_existingLockInfo)) {
          return new s0_2.b_2(false, "LockInfo(com.gardador.servicetool.common_android.db.entity.LockInfo).\n"
                  + " Expected:\n" + _infoLockInfo + "\n"
                  + " Found:\n" + _existingLockInfo);
        }
        final HashMap<String, g_2.a_2> _columnsLockConfig = new HashMap<String, g_2.a_2>(19);
        _columnsLockConfig.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsLockConfig.put("doorId", new g_2.a_2("doorId", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("accessPointId", new g_2.a_2("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockConfig.put("doorName", new g_2.a_2("doorName", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("doorType", new g_2.a_2("doorType", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("firmwareType", new g_2.a_2("firmwareType", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("groupName", new g_2.a_2("groupName", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("payloads", new g_2.a_2("payloads", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("version", new g_2.a_2("version", "TEXT", true, 0, null, 1));
        _columnsLockConfig.put("lockId", new g_2.a_2("lockId", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedVersion", new g_2.a_2("appliedVersion", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedOn", new g_2.a_2("appliedOn", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("appliedBy", new g_2.a_2("appliedBy", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("interval_name", new g_2.a_2("interval_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("interval_status", new g_2.a_2("interval_status", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("template_name", new g_2.a_2("template_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("template_status", new g_2.a_2("template_status", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("schedule_name", new g_2.a_2("schedule_name", "TEXT", false, 0, null, 1));
        _columnsLockConfig.put("schedule_status", new g_2.a_2("schedule_status", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLockConfig = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLockConfig = new HashSet<g_2.d_2>(0);
        final g_2 _infoLockConfig = new g_2("LockConfig", _columnsLockConfig, _foreignKeysLockConfig, _indicesLockConfig);
        final g_2 _existingLockConfig = g_2.a(_db, "LockConfig");
        if (!_infoLockConfig.equals(_existingLockConfig)) {
          return new s0_2.b_2(false, "LockConfig(com.gardador.servicetool.common_android.db.entity.LockConfig).\n"
                  + " Expected:\n" + _infoLockConfig + "\n"
                  + " Found:\n" + _existingLockConfig);
        }
        final HashMap<String, g_2.a_2> _columnsLockConfigPendingApplied = new HashMap<String, g_2.a_2>(9);
        _columnsLockConfigPendingApplied.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsLockConfigPendingApplied.put("doorName", new g_2.a_2("doorName", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("accessPointId", new g_2.a_2("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockConfigPendingApplied.put("doorId", new g_2.a_2("doorId", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("lockId", new g_2.a_2("lockId", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("version", new g_2.a_2("version", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("appliedOn", new g_2.a_2("appliedOn", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("appliedBy", new g_2.a_2("appliedBy", "TEXT", true, 0, null, 1));
        _columnsLockConfigPendingApplied.put("status", new g_2.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLockConfigPendingApplied = new HashSet<g_2.b_2>(1);
        // The arguments are the referenced table, ON DELETE, ON UPDATE, the local columns and the
        // referenced columns. CASCADE and NO ACTION must appear in the same order as in the SQL
        // clause.
        _foreignKeysLockConfigPendingApplied.add(new g_2.b_2("LockConfig", "CASCADE", "NO ACTION", Arrays.asList("systemId", "accessPointId"), Arrays.asList("systemId", "accessPointId")));
        final HashSet<g_2.d_2> _indicesLockConfigPendingApplied = new HashSet<g_2.d_2>(0);
        final g_2 _infoLockConfigPendingApplied = new g_2("LockConfigPendingApplied", _columnsLockConfigPendingApplied, _foreignKeysLockConfigPendingApplied, _indicesLockConfigPendingApplied);
        final g_2 _existingLockConfigPendingApplied = g_2.a(_db, "LockConfigPendingApplied");
        if (!_infoLockConfigPendingApplied.equals(_existingLockConfigPendingApplied)) {
          return new s0_2.b_2(false, "LockConfigPendingApplied(com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied).\n"
                  + " Expected:\n" + _infoLockConfigPendingApplied + "\n"
                  + " Found:\n" + _existingLockConfigPendingApplied);
        }
        final HashMap<String, g_2.a_2> _columnsCancelList = new HashMap<String, g_2.a_2>(3);
        _columnsCancelList.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsCancelList.put("accessPointId", new g_2.a_2("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsCancelList.put("cancelData", new g_2.a_2("cancelData", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysCancelList = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesCancelList = new HashSet<g_2.d_2>(0);
        final g_2 _infoCancelList = new g_2("CancelList", _columnsCancelList, _foreignKeysCancelList, _indicesCancelList);
        final g_2 _existingCancelList = g_2.a(_db, "CancelList");
        if (!_infoCancelList.equals(_existingCancelList)) {
          return new s0_2.b_2(false, "CancelList(com.gardador.servicetool.common_android.db.entity.CancelList).\n"
                  + " Expected:\n" + _infoCancelList + "\n"
                  + " Found:\n" + _existingCancelList);
        }
        final HashMap<String, g_2.a_2> _columnsLockLogReadout = new HashMap<String, g_2.a_2>(8);
        _columnsLockLogReadout.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsLockLogReadout.put("accessPointId", new g_2.a_2("accessPointId", "INTEGER", true, 2, null, 1));
        _columnsLockLogReadout.put("readoutId", new g_2.a_2("readoutId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("readoutTime", new g_2.a_2("readoutTime", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("firmwareVersion", new g_2.a_2("firmwareVersion", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("doorId", new g_2.a_2("doorId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("lockId", new g_2.a_2("lockId", "TEXT", true, 0, null, 1));
        _columnsLockLogReadout.put("entries", new g_2.a_2("entries", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLockLogReadout = new HashSet<g_2.b_2>(1);
        _foreignKeysLockLogReadout.add(new g_2.b_2("LockConfig", "CASCADE", "NO ACTION", Arrays.asList("systemId", "accessPointId"), Arrays.asList("systemId", "accessPointId")));
        final HashSet<g_2.d_2> _indicesLockLogReadout = new HashSet<g_2.d_2>(0);
        final g_2 _infoLockLogReadout = new g_2("LockLogReadout", _columnsLockLogReadout, _foreignKeysLockLogReadout, _indicesLockLogReadout);
        final g_2 _existingLockLogReadout = g_2.a(_db, "LockLogReadout");
        if (!_infoLockLogReadout.equals(_existingLockLogReadout)) {
          return new s0_2.b_2(false, "LockLogReadout(com.gardador.servicetool.common_android.db.entity.LockLogReadout).\n"
                  + " Expected:\n" + _infoLockLogReadout + "\n"
                  + " Found:\n" + _existingLockLogReadout);
        }
        final HashMap<String, g_2.a_2> _columnsUser = new HashMap<String, g_2.a_2>(10);
        _columnsUser.put("systemId", new g_2.a_2("systemId", "TEXT", true, 1, null, 1));
        _columnsUser.put("username", new g_2.a_2("username", "TEXT", true, 2, null, 1));
        _columnsUser.put("userId", new g_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("roles", new g_2.a_2("roles", "TEXT", true, 0, null, 1));
        _columnsUser.put("registrationNumber", new g_2.a_2("registrationNumber", "INTEGER", true, 0, null, 1));
        _columnsUser.put("firmwareInfos", new g_2.a_2("firmwareInfos", "TEXT", true, 0, null, 1));
        _columnsUser.put("cryptoKeys", new g_2.a_2("cryptoKeys", "TEXT", true, 0, null, 1));
        _columnsUser.put("systemZoneId", new g_2.a_2("systemZoneId", "TEXT", true, 0, null, 1));
        _columnsUser.put("systemName", new g_2.a_2("systemName", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUser = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUser = new HashSet<g_2.d_2>(0);
        final g_2 _infoUser = new g_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final g_2 _existingUser = g_2.a(_db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new s0_2.b_2(false, "User(com.gardador.servicetool.common_android.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, g_2.a_2> _columnsAppLog = new HashMap<String, g_2.a_2>(3);
        // An AUTOINCREMENT key still shows up as key position 1 and NOT NULL in table info, so it
        // is described that way here.
        _columnsAppLog.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAppLog.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsAppLog.put("text", new g_2.a_2("text", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysAppLog = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesAppLog = new HashSet<g_2.d_2>(0);
        final g_2 _infoAppLog = new g_2("AppLog", _columnsAppLog, _foreignKeysAppLog, _indicesAppLog);
        final g_2 _existingAppLog = g_2.a(_db, "AppLog");
        if (!_infoAppLog.equals(_existingAppLog)) {
          return new s0_2.b_2(false, "AppLog(com.gardador.servicetool.common_android.db.entity.AppLog).\n"
                  + " Expected:\n" + _infoAppLog + "\n"
                  + " Found:\n" + _existingAppLog);
        }
        return new s0_2.b_2(true, null);
      }
    }, "6d0fa34435e568365226ff2250d359db", "c9d9c6ca2f12f2e0281ce9e03cc6c41d");
    // The helper gets the context and database name from the configuration and routes create, open
    // and upgrade events to the callback built above.
    final z0.c_2.b_2 _sqliteConfig = z0.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final z0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    // This maps each DAO type to the converter classes its implementation needs, so they can be
    // checked or supplied when the DAOs are built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The KeyDao entry takes its converters from DaoHelper, because DaoHelper is the class
    // constructed for KeyDao below.
    _typeConvertersMap.put(KeyDao.class, DaoHelper.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockInfoDao.class, LockInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CancelListDao.class, CancelListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockConfigDao.class, LockConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockLogReadoutDao.class, LockLogReadoutDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppLogDao.class, AppLogDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public KeyDao keyDao() {
    // This is double-checked locking. The field must stay volatile so a thread outside the lock
    // never sees a half-built DAO. Each DAO is created at most once per database instance.
    if (_keyDao != null) {
      return _keyDao;
    } else {
      // The lock is on the database object itself, so all DAO getters share it. First-time
      // creation of different DAOs is serialised.
      synchronized(this) {
        if(_keyDao == null) {
          // KeyDao is backed by DaoHelper, not by a class with the usual Impl name.
          _keyDao = new DaoHelper(this);
        }
        return _keyDao;
      }
    }
  }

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
