/*
 * Room database base class that exposes seven DAO accessors: keys, lock info, cancel lists, app
 * logs, lock configs, users and lock log readouts. Room generates the concrete implementation, and
 * callers reach each table through these methods.
 */
package com.gardador.servicetool.common_android.db;

import androidx.room.RoomDatabase;

import app.lock.dao.AppLogDao;
import app.lock.dao.CancelListDao;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import app.lock.dao.LockInfoDao;
import app.lock.dao.LockLogReadoutDao;
import app.lock.dao.UserDao;

public abstract class CacheDatabase extends RoomDatabase {
    public abstract KeyDao keyDao();
    public abstract LockInfoDao lockInfoDao();
    public abstract CancelListDao cancelListDao();
    public abstract AppLogDao appLogDao();
    public abstract LockConfigDao lockConfigDao();
    public abstract UserDao userDao();
    public abstract LockLogReadoutDao lockLogReadoutDao();
}
