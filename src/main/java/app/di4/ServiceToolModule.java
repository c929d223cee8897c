/*
 * Creates the objects handed out for injection: a Room-backed CacheDatabase and the DAOs read from
 * it, platform and helper objects built from the Application, and an NTP-based time source built
 * from an AppExecutors and a configured TrueTime client. The class holds no fields, and each of
 * its methods is called by one factory in this package. Methods that take arguments need those
 * inputs resolved first: the database before any DAO, and the executors and TrueTime client before
 * NtpTimeProvider.
 */
package app.di4;

import android.app.Application;
import android.app.NotificationManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core2.AppExecutors;
import app.core2.KeyboardUtils;
import app.lock.dao.CancelListDao;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import app.lock.dao.LockInfoDao;
import app.lock.dao.LockLogReadoutDao;
import app.lock.dao.UserDao;
import app.util.ContextConfig;

import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.db.CacheDatabase;
import com.instacart.library.truetime.TrueTime;

public class ServiceToolModule {
    public AppExecutors provideServiceRepository() {
        return new AppExecutors();
    }

    public CacheDatabase provideCacheDatabase(Application app) {
        // Uses the application context and a fixed file name, so every database built here opens
        // the same on-disk cache file.
        RoomDatabase.Builder<CacheDatabase> databaseBuilder = Room
                .databaseBuilder(app.getApplicationContext(), CacheDatabase.class, "vostio-service-tool-cache.db");
        databaseBuilder.build();
        return databaseBuilder.build();
    }

    public CancelListDao provideDeviceDao(CacheDatabase database) {
        return database.cancelListDao();
    }

    public LockConfigDao provideLockDao(CacheDatabase database) {
        return database.lockConfigDao();
    }

    public KeyDao provideKeyDao(CacheDatabase database) {
        return database.keyDao();
    }

    public LockLogReadoutDao provideReaderDao(CacheDatabase database) {
        return database.lockLogReadoutDao();
    }

    public NotificationManager provideNotificationManager(Application app) {
        // "notification" is the Context key for the notification service; the cast expects the
        // system to return a NotificationManager for that key.
        return (NotificationManager) app.getSystemService("notification");
    }

    public LockInfoDao provideEventDao(CacheDatabase database) {
        return database.lockInfoDao();
    }

    /**
     * Needs both the AppExecutors and TrueTime bindings, which TimeServiceFactory pulls from its
     * providers before calling this.
     */
    public NtpTimeProvider provideTimeService(AppExecutors serviceRepository, TrueTime trueTime) {
        return new NtpTimeProvider(serviceRepository, trueTime);
    }

    public ContextConfig provideConnectionMonitor(Application app) {
        return new ContextConfig(app);
    }

    public TrueTime provideTrueTime() {
        // The client is built and given its NTP host only; no time request is made in this method.
        TrueTime trueTimeClient = TrueTime.build();
        trueTimeClient.withNtpHost("time.apple.com");
        return trueTimeClient;
    }

    public KeyboardUtils providePreferenceStore() {
        KeyboardUtils preferenceStore = new KeyboardUtils();
        return preferenceStore;
    }

    public UserDao provideUserDao(CacheDatabase database) {
        return database.userDao();
    }
}
